// SKELETON - to be replaced
public class JZmianyParametrowPanel extends JParamPanel {
    public JZmianyParametrowPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela);
    }
    public void AktualizacjaListy(String[] nazwy, int ile) { }
    public void Aktualizacja(boolean Odswiez) { }
    public boolean AktualizacjaDB() { return false; }
}
