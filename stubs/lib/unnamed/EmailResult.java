/*
 * Stand-in for the outside accounts SDK's e-mail check answer (no public package).
 */
package unnamed;

public class EmailResult {

    public String email;
    public boolean registered;

    public EmailResult(String email, boolean registered) {
        this.email = email;
        this.registered = registered;
    }
}
