// Stand-in for the server API's kinds of client notices.
package matrix.db;

public final class ClientTask {

    public static final int reasonNoticeMsg = 1;

    private ClientTask() {
    }
}
