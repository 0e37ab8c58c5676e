// SKELETON - to be replaced
public class JWykresSrednichPanel extends JParamPanel {
    public JWykresSrednichPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela);
    }
    public void AktualizacjaListy(String[] nazwy, int ile) { }
    public void Aktualizacja(boolean Odswiez) { }
    public boolean AktualizacjaDB() { return false; }
}
