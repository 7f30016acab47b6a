/*
 * Holds the name of one G2 recorder file, filled from a G2 list reply.
 */
package bean;

/**
 * 行车记录仪中的一个文件
 */
public class G2DVRInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
