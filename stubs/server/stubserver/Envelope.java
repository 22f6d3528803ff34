package stubserver;

/** The JSON answer of every API endpoint: {"Success": ..., "Message": ..., "Result": ...} (the app's BaseResponse). */
public class Envelope {
    public boolean Success;
    public String Message;
    public Object Result;

    private Envelope(boolean success, String message, Object result) {
        Success = success;
        Message = message;
        Result = result;
    }

    public static Envelope ok(Object result) {
        return new Envelope(true, "", result);
    }

    public static Envelope ok(Object result, String message) {
        return new Envelope(true, message, result);
    }

    public static Envelope fail(String message) {
        return new Envelope(false, message, null);
    }

    public static Envelope fail(String message, Object result) {
        return new Envelope(false, message, result);
    }
}
