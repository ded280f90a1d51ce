/*
 * Holds line-numbering settings as plain values: the constructor stores what it is given, and each
 * setter overwrites one field without checking its range or passing it anywhere else.
 */
package vba.word;

import vba.office.OfficeBaseImpl;

public class LineNumbering extends OfficeBaseImpl {

    /**
     * active 是否启用行编号
     * startingNumber 起始值
     * distanceFromText 距正文偏移距离
     * countBy 每几行进行编号
     * restartMode 编号方式
     */
    private int active, startingNumber, countBy, restartMode;
    private float distanceFromText;

    /**
     * Arguments come in the order active, startingNumber, distanceFromText, countBy, restartMode,
     * which differs from the field declaration order, so callers must follow this signature.
     */
    public LineNumbering(Application application, Object parent, int active, int startingNumber, float distanceFromText, int countBy, int restartMode) {
        super(application, parent);
        this.active = active;
        this.startingNumber = startingNumber;
        this.distanceFromText = distanceFromText;
        this.countBy = countBy;
        this.restartMode = restartMode;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getCountBy() {
        return countBy;
    }

    public void setCountBy(int countBy) {
        this.countBy = countBy;
    }

    public float getDistanceFromText() {
        return distanceFromText;
    }

    public void setDistanceFromText(float distanceFromText) {
        this.distanceFromText = distanceFromText;
    }

    public int getRestartMode() {
        return restartMode;
    }

    public void setRestartMode(int restartMode) {
        this.restartMode = restartMode;
    }

    public int getStartingNumber() {
        return startingNumber;
    }

    public void setStartingNumber(int startingNumber) {
        this.startingNumber = startingNumber;
    }
}
