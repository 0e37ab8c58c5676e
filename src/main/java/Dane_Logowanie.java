import java.io.Serializable;

/** The login sent first on a new connection: the text that USERSystem.ClientOpen encodes. */
class Dane_Logowanie implements Serializable {
    private static final long serialVersionUID = 1L;
    private String log;

    public void setLog(String log) { this.log=log; }
    public String getLog() { return log; }
}
