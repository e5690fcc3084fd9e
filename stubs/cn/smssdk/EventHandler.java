// Stand-in for the SMS verification SDK: receives the result of each request.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
