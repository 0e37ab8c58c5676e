// SKELETON - to be replaced
public class JWykresCzasowyPanel extends JParamPanel {
    public int LiczbaWczytanychTemperatur;
    public String TemperaturyWykresowCzasowych="";
    public javax.swing.JFileChooser OknoPliku=new javax.swing.JFileChooser();
    public JWykresCzasowyPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela);
    }
    public void Opis() { }
    public void Aktualizacja(boolean Odswiez) { }
    public boolean AktualizacjaDB() { return false; }
    public boolean ZapisCSV_DB(java.io.File plik) { return false; }
}
