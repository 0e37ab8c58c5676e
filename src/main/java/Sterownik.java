/**
 * Client-side image of one controller: its registers 4000..MAX_ADR-1 (index = register - 4000),
 * which of them are used, its status and the communication counters that READ_STAT fills.
 */
class Sterownik {
    public final int MAX_ADR=4256;
    public short[] REG_DATA=new short[256];
    public boolean[] REG_DATA_STATUS=new boolean[256];
    public int REG_STATUS;
    public int StatusREG=0;
    public int ID=0;
    public String Nazwa="";
    public String Typ="";
    public long LicznikPolaczen, LiczWyslanych, LiczOdebranych, LicznikErrorID_RAMKI, LicznikErrorTIMEOUT,
                LicznikErrorBYTE, LicznikErrorADR, LicznikErrorFUN, LicznikErrorCRC, LicznikErrorMDB;

    public Sterownik(int reg_status) {
        REG_STATUS=reg_status;
    }

    public void ClerData() {
        REG_DATA=new short[256];
        StatusREG=0;
    }
}
