/*
 * Holds one set of alert readings as nine fields, each with a getter and setter that do no checks
 * or conversions, so any int or float is stored as given. The fields are package-private, so code
 * in the bean package can also read or write them directly. Fields never set read as 0 or 0.0f.
 */
package bean;

public class ADASAlertEvent {
    /**
     * Declared in three groups, each an int event field followed by its float readings, with
     * m_TTCTime standing alone at the end.
     */
    int m_FCWEvent;
    float m_HMWTime;
    float m_VDistance;

    int m_LDWEvent;
    float m_LLDistance;
    float m_RLDistance;

    int m_PDWEvent;
    float m_PDistance;

    float m_TTCTime;

    public int getM_FCWEvent() {
        return m_FCWEvent;
    }

    public void setM_FCWEvent(int m_FCWEvent) {
        this.m_FCWEvent = m_FCWEvent;
    }

    public float getM_HMWTime() {
        return m_HMWTime;
    }

    public void setM_HMWTime(float m_HMWTime) {
        this.m_HMWTime = m_HMWTime;
    }

    public float getM_VDistance() {
        return m_VDistance;
    }

    public void setM_VDistance(float m_VDistance) {
        this.m_VDistance = m_VDistance;
    }

    public int getM_LDWEvent() {
        return m_LDWEvent;
    }

    public void setM_LDWEvent(int m_LDWEvent) {
        this.m_LDWEvent = m_LDWEvent;
    }

    public float getM_LLDistance() {
        return m_LLDistance;
    }

    public void setM_LLDistance(float m_LLDistance) {
        this.m_LLDistance = m_LLDistance;
    }

    public float getM_RLDistance() {
        return m_RLDistance;
    }

    public void setM_RLDistance(float m_RLDistance) {
        this.m_RLDistance = m_RLDistance;
    }

    public int getM_PDWEvent() {
        return m_PDWEvent;
    }

    public void setM_PDWEvent(int m_PDWEvent) {
        this.m_PDWEvent = m_PDWEvent;
    }

    public float getM_PDistance() {
        return m_PDistance;
    }

    public void setM_PDistance(float m_PDistance) {
        this.m_PDistance = m_PDistance;
    }

    public float getM_TTCTime() {
        return m_TTCTime;
    }

    public void setM_TTCTime(float m_TTCTime) {
        this.m_TTCTime = m_TTCTime;
    }

    @Override
    public final String toString() {
        // Prints all nine fields in declaration order using Java's default number formatting, so a
        // field that was never set shows as 0 or 0.0. Being final, the format cannot be changed by
        // a subclass.
        return "ADASAlertEvent [m_FCWEvent=" + m_FCWEvent + ", m_HMWTime=" + m_HMWTime + ", m_VDistance=" + m_VDistance
                + ", m_LDWEvent=" + m_LDWEvent + ", m_LLDistance=" + m_LLDistance + ", m_RLDistance=" + m_RLDistance
                + ", m_PDWEvent=" + m_PDWEvent + ", m_PDistance=" + m_PDistance + ", m_TTCTime=" + m_TTCTime + "]";
    }

}
