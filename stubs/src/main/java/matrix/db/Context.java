// Stand-in for the server API's session: the logged-in user, the role, the time zone and the notices for the client.
package matrix.db;

import java.util.ArrayList;
import java.util.List;

public class Context {

    /** The session's settings on the server. */
    public static class Session {

        private final String timezone;

        Session(String timezone) {
            this.timezone = timezone;
        }

        public String getTimezone() {
            return timezone;
        }
    }

    private final String user;
    private final Session session;
    private final List<String> clientTasks = new ArrayList<>();
    private String role;

    public Context(String user, String securityContext, String timezone) {
        this.user = user;
        this.role = "ctx::" + securityContext;
        this.session = new Session(timezone);
    }

    public String getUser() {
        return user;
    }

    /** "ctx::" and the active security context. */
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public Session getSession() {
        return session;
    }

    public void addClientTask(int reason, String message) {
        clientTasks.add(message);
    }

    public List<String> getClientTasks() {
        return clientTasks;
    }
}
