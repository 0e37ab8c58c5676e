// SKELETON - to be replaced
public class JAwariaPanel extends JParamPanel {
    public JAwariaPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela);
    }
    public void AktualizacjaListy(String[] nazwy, int ile) { }
    public void Aktualizacja(boolean Odswiez) { }
    public boolean AktualizacjaDB() { return false; }
}
