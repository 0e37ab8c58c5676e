// SKELETON - to be replaced
public class WizualPanel extends javax.swing.JPanel {
    public WizualPanel(String plikKomponentow, String plikObrazu) { }
    public void LadujKomponenty() { }
    public void OknoDodawaniaKomponentow() { }
    public void DialogEditPar() { }
}
