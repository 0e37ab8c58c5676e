import java.io.Serializable;

/**
 * One command to the MDB server, and the function codes of the wire protocol (see USERSystem.run
 * and readODP). sterownik is the client's index in USERSystem.STEROWNIKI; id is the controller's
 * server id (Sterownik.ID) for register commands and the function code handled by
 * ApletUSER.ObslugaFunkcjiDB for READ_DB, whose SQL (db) takes its values from parametry.
 */
class USERRozkaz implements Serializable {
    private static final long serialVersionUID = 1L;

    // funkcje
    public static final int READ_REG=3;
    public static final int READ_REG_ALL=4;
    public static final int READ_STAT=10;
    public static final int READ_MOD_LIST=20;
    public static final int WRITE_REG=30;
    public static final int RESET_SERVER=100;
    public static final int READ_DB=200;
    // kody wykonania
    public static final int OK=0;
    public static final int BLAD=1;
    public static final int BRAK_UPRAWNIEN=2;

    public int sterownik;
    public int fun;
    public int id;
    public int adr;
    public int val;
    public String db;
    public Object[] parametry;
    public boolean info=false;   // komunikat o nieudanym zapisie

    public USERRozkaz(int sterownik, int fun, int id, int adr, int val) {
        this.sterownik=sterownik;
        this.fun=fun;
        this.id=id;
        this.adr=adr;
        this.val=val;
    }

    public USERRozkaz(int sterownik, int fun, int id, int adr, int val, boolean info) {
        this(sterownik,fun,id,adr,val);
        this.info=info;
    }

    public USERRozkaz(int sterownik, int fun, int id, String db, Object... parametry) {
        this(sterownik,fun,id,0,0);
        this.db=db;
        this.parametry=parametry;
    }
}
