import java.io.Serializable;

/**
 * Reply to READ_REG_ALL: all registers (index = register - 4000) and the communication status
 * (2 online, 1 controller not talking to its module, 0 unavailable).
 */
class Dane_ReadAll implements Serializable {
    private static final long serialVersionUID = 1L;
    public short[] REG_DATA;
    public int StatusKomonikacji;

    public Dane_ReadAll(short[] REG_DATA, int StatusKomonikacji) {
        this.REG_DATA=REG_DATA;
        this.StatusKomonikacji=StatusKomonikacji;
    }
}
