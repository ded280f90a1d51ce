package app.plugin;

/**
 * An event of the market service. code is the command that caused it (24 install, 25 uninstall,
 * 26 upgrade, 27 cancel) or 5 when the service can't be reached. type is 2 when a download starts,
 * 1 for its progress (firstValue of secondValue), 0 when it has finished and 6 for an event the
 * pages don't act on. targetId and value are the app concerned.
 */
public class PluginEvent {
    private final int code;
    private final int type;
    private final int targetId;
    private final Object value;
    private final float firstValue;
    private final float secondValue;

    public PluginEvent(int code, int type, int targetId, Object value, float firstValue, float secondValue) {
        this.code = code;
        this.type = type;
        this.targetId = targetId;
        this.value = value;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public int getTargetId() {
        return targetId;
    }

    public Object getValue() {
        return value;
    }

    public float getFirstValue() {
        return firstValue;
    }

    public float getSecondValue() {
        return secondValue;
    }
}
