import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * "Odczyt zmian": the register writes of the open object in a period, read with code 208 and
 * listed with the name of the parameter registered for each register.
 */
public class JZmianyParametrowPanel extends JAwariaPanel {

    public JZmianyParametrowPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela,208,"zmiany","czas,uzytkownik,rejestr,wartosc",
                new String[] {"Czas","Użytkownik","Rejestr","Parametr","Wartość"});
    }

    /** Time, user, register, its parameter's name ("" if none is registered), value. */
    Object[] Wiersz(ResultSet Wynik) throws SQLException {
        int Rejestr=Wynik.getInt(3);
        return new Object[] {Czas(Wynik),Wynik.getString(2),Rejestr,NazwaParametru(Rejestr),Wynik.getInt(4)};
    }

    static String NazwaParametru(int Rejestr) {
        for (int i=0; i<ApletUSER.SerwerMDB.IloscParametrow; i++) {
            if (ApletUSER.SerwerMDB.PARAMETRY[i].IndTab==Rejestr) return ApletUSER.SerwerMDB.PARAMETRY[i].Nazwa;
        }
        return "";
    }
}
