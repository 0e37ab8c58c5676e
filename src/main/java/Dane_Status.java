import java.io.Serializable;

/** One object (controller) of READ_MOD_LIST: server id, name and the user's rights on it. */
class Dane_Status implements Serializable {
    private static final long serialVersionUID = 1L;
    public int NumerID;
    public String Nazwa;
    public int Prawa;

    public Dane_Status(int NumerID, String Nazwa, int Prawa) {
        this.NumerID=NumerID;
        this.Nazwa=Nazwa;
        this.Prawa=Prawa;
    }
}
