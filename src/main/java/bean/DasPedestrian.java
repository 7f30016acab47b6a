package bean;

/**
 * 行人信息
 */
public class DasPedestrian {
}
