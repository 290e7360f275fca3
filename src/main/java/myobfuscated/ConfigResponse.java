package myobfuscated;

/** The server's configuration and database-update answers: status "true"; force "1" replaces the database. */
public class ConfigResponse {
    public String status;
    public String force;
}
