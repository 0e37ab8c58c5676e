/*
 * Builds a Swing panel for a six-slot program: a fixed-size WizualProgram2 chart on top and, below
 * it, two side-by-side columns of parameter editors taken from ApletUSER.SerwerMDB by numeric
 * parameter id. The constructor lays out the skeleton, and the caller then fills the columns with
 * AddTryb, AddPrzedzialKolumna1/2 and AddKopuj. Each interval row stores its parameter ids in a
 * Przedzial slot, and its labels are kept at the same index. SetPrzedzialKolumna1/2 later use that
 * index to switch a row between showing its full time and delta fields and hiding them.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Parameter panel with a chart on top and two filled-in columns below; the column contents depend
 * on the order of the Add calls made after construction.
 */
public class JProgram2Panel extends JParamPanel {
    private javax.swing.JPanel PanelParametrowPrg;
    public WizualProgram2 OknoProgramu;
    
    JLabel[] Label11;
    JLabel[] Label12;
    JLabel[] Label21;
    JLabel[] Label22;
    JPanel Kolumna1L = new JPanel();
    JPanel Kolumna2L = new JPanel();
    /**
     * Parameter ids of the interval rows in column 1, one per slot. Slots 0 to licznikKolumna1-1
     * are filled, and each slot shares its index with Label11 and Label12.
     */
    Przedzial[] przedzialyKolumna1;
    Przedzial[] przedzialyKolumna2;
    /**
     * Next free slot in column 1; it also counts how many intervals were added without an
     * exception.
     */
    int licznikKolumna1;
    int licznikKolumna2;
    
    int GODZ12;
    int MIN12;
    int GODZ22;
    int MIN22;
    int GODZ32;
    int MIN32;
    int GODZ42;
    int MIN42;
    
    public JProgram2Panel(int NumerPanela, String NazwaPanela, boolean PanelSerwisowy, boolean obwod,int PrgObwod,int PrgDzien) {
        super(NumerPanela,PanelSerwisowy,false,NazwaPanela);
        SetNazwa(NazwaPanela);
        setBackground(ApletUSER.KOLOR_TLA);
        // Two rows of equal height: the chart panel first, the parameter columns second.
        setLayout( new java.awt.GridLayout(2,1,5,5) );
        
        JPanel PanelGrafikiPrg = new JPanel();
            PanelGrafikiPrg.setBackground(ApletUSER.KOLOR_TLA);
             
            // Each column has room for three intervals; the label arrays below use the same size
            // and are indexed by the same counter.
            przedzialyKolumna1 = new Przedzial[3];
            licznikKolumna1=0;
            przedzialyKolumna2= new Przedzial[3];
            this.Label11= new JLabel[3];
            
            this.Label12= new JLabel[3];
            
            this.Label21= new JLabel[3];
            
            this.Label22= new JLabel[3];
             licznikKolumna2 =0;
            
            OknoProgramu = new WizualProgram2(6);
            // Minimum, maximum and preferred size are set to the same 520x250, so the chart keeps
            // that size under whatever layout manager holds it.
            OknoProgramu.setMaximumSize(new java.awt.Dimension(520, 250));
            OknoProgramu.setMinimumSize(new java.awt.Dimension(520, 250));
            OknoProgramu.setPreferredSize(new java.awt.Dimension(520, 250));
            
            PanelGrafikiPrg.add(OknoProgramu);
        
        add(PanelGrafikiPrg);
        
        PanelParametrowPrg = new javax.swing.JPanel();
            // One row, two columns: Kolumna1L on the left, Kolumna2 on the right.
            PanelParametrowPrg.setLayout( new java.awt.GridLayout(1,2,5,5) );
            PanelParametrowPrg.setBackground(ApletUSER.KOLOR_TLA);
            
            Kolumna1L.setBackground(ApletUSER.KOLOR_TLA);
            // Four rows fit the day parameter plus three intervals. With a fixed row count,
            // GridLayout adds a second column if a fifth component arrives.
            Kolumna1L.setLayout( new java.awt.GridLayout(4,1,5,5) );
            PanelParametrowPrg.add(Kolumna1L);
            // The day parameter always occupies the first row of column 1.
            Kolumna1L.add(ApletUSER.SerwerMDB.getParametr(PrgDzien));
            
                        
            Kolumna2.setBackground(ApletUSER.KOLOR_TLA);
            Kolumna2.setLayout( new java.awt.GridLayout(4,1,5,5) );
            PanelParametrowPrg.add(Kolumna2);
            // The circuit parameter is added only when obwod is set. Otherwise the first thing
            // added to column 2 lands in row 0, level with the day parameter.
            if (obwod) Kolumna2.add(ApletUSER.SerwerMDB.getParametr(PrgObwod));
        add(PanelParametrowPrg);
        
       
        log("init JProgram2Panel...OK ");
    }
    /**
     * Adds the mode parameter to column 1 and an empty background-coloured panel to column 2, so
     * both columns grow by one row and stay aligned.
     */
    public void AddTryb(int Tryb){
        try { 
            Kolumna1L.add(ApletUSER.SerwerMDB.getParametr(Tryb));
            JPanel Pusty = new JPanel();
            Pusty.setBackground(ApletUSER.KOLOR_TLA);
            Kolumna2.add(Pusty);
            log("AddPrzedzial1...OK ");
	} catch (Exception Ex) { log("ERROR AddPrzedzial1 "+Ex); }
    }
    
    /**
     * Appends one interval row to column 1, showing "od", an hour and a minute field, "delta:" and
     * a third field, and records the three parameter ids under the current slot.
     */
    public void AddPrzedzialKolumna1(int Godz, int Min, int Temp,String Opis) {
        try { 
        JPanel Przedzial1 = new JPanel();
            
            Przedzial1.setBackground(ApletUSER.KOLOR_TLA);
            Przedzial1.setBorder( new javax.swing.border.TitledBorder(null,Opis, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, ApletUSER.FONT_PAR, ApletUSER.K_OPIS ) );
            // The arrays hold three entries, so a fourth call throws here, before the row is added
            // to the column and before the counter moves. The exception only reaches log.
            Label11[licznikKolumna1] = new JLabel("od "); Label11[licznikKolumna1].setBackground(ApletUSER.KOLOR_TLA);
            Label11[licznikKolumna1].setFont(ApletUSER.FONT_PAR); Label11[licznikKolumna1].setForeground(ApletUSER.K_OPIS);
            Przedzial1.add(Label11[licznikKolumna1]);
            // Godz, Min and Temp are parameter ids resolved through getParametr, not the hour,
            // minute or temperature values themselves.
            Przedzial1.add(ApletUSER.SerwerMDB.getParametr(Godz));
            Przedzial1.add(ApletUSER.SerwerMDB.getParametr(Min));
            Label12[licznikKolumna1] = new JLabel(" delta: "); Label12[licznikKolumna1].setBackground(ApletUSER.KOLOR_TLA);
            Label12[licznikKolumna1].setFont(ApletUSER.FONT_PAR); Label12[licznikKolumna1].setForeground(ApletUSER.K_OPIS);
            Przedzial1.add(Label12[licznikKolumna1]);
            Przedzial1.add(ApletUSER.SerwerMDB.getParametr(Temp));
        Kolumna1L.add(Przedzial1);
        
        // The ids are stored only after the row is in the column. If any earlier step throws, this
        // slot stays empty and the counter is not advanced.
        przedzialyKolumna1[licznikKolumna1]=new Przedzial();
        przedzialyKolumna1[licznikKolumna1].godzina=Godz;
         przedzialyKolumna1[licznikKolumna1].minuty=Min;
          przedzialyKolumna1[licznikKolumna1].temperatura=Temp;
        licznikKolumna1++;
        
            log("AddPrzedzial1...OK ");
	} catch (Exception Ex) { log("ERROR AddPrzedzial1 "+Ex); }
    }
    
    /**
     * Same as AddPrzedzialKolumna1 but for column 2, using Label21/Label22, przedzialyKolumna2 and
     * licznikKolumna2. Its three-slot limit is counted separately.
     */
    public void AddPrzedzialKolumna2(int Godz, int Min, int Temp, String Opis) {
        try { 
        JPanel Przedzial2 = new JPanel();
            Przedzial2.setBackground(ApletUSER.KOLOR_TLA);
            Przedzial2.setBorder( new javax.swing.border.TitledBorder(null,Opis, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, ApletUSER.FONT_PAR, ApletUSER.K_OPIS ) );
            Label21[licznikKolumna2] = new JLabel("od "); Label21[licznikKolumna2].setBackground(ApletUSER.KOLOR_TLA);
            Label21[licznikKolumna2].setFont(ApletUSER.FONT_PAR); Label21[licznikKolumna2].setForeground(ApletUSER.K_OPIS);
            Przedzial2.add(Label21[licznikKolumna2]);
            Przedzial2.add(ApletUSER.SerwerMDB.getParametr(Godz));
            Przedzial2.add(ApletUSER.SerwerMDB.getParametr(Min));
            Label22[licznikKolumna2] = new JLabel(" delta: "); Label22[licznikKolumna2].setBackground(ApletUSER.KOLOR_TLA);
            Label22[licznikKolumna2].setFont(ApletUSER.FONT_PAR); Label22[licznikKolumna2].setForeground(ApletUSER.K_OPIS);
            Przedzial2.add(Label22[licznikKolumna2]);
            Przedzial2.add(ApletUSER.SerwerMDB.getParametr(Temp));
        Kolumna2.add(Przedzial2);
        
         przedzialyKolumna2[licznikKolumna2]=new Przedzial();
        przedzialyKolumna2[licznikKolumna2].godzina=Godz;
         przedzialyKolumna2[licznikKolumna2].minuty=Min;
          przedzialyKolumna2[licznikKolumna2].temperatura=Temp;
        licznikKolumna2++;
        
        
            log("AddPrzedzial1...OK ");
	} catch (Exception Ex) { log("ERROR AddPrzedzial1 "+Ex); }
    }
        
    /**
     * Adds the copy parameter to column 2 only; column 1 gets no matching placeholder, unlike in
     * AddTryb.
     */
    public void AddKopuj(int par) {
        try { 
            Kolumna2.add(ApletUSER.SerwerMDB.getParametr(par));
	} catch (Exception Ex) { log("ERROR AddKopuj "+Ex); }
    }
   
    
    
    /**
     * Shows or hides the fields of interval numer in column 1, using the ids saved by
     * AddPrzedzialKolumna1. A numer whose slot was never filled, or one outside 0 to 2, throws,
     * and the empty catch ignores it.
     */
    public void SetPrzedzialKolumna1(int numer,boolean przedzial) {
        try{
            if (przedzial) {
                Label11[numer].setText("od   ");
                Label12[numer].setVisible(true);
               ApletUSER.SerwerMDB.getParametr(przedzialyKolumna1[numer].godzina).setVisible(true);
                 ApletUSER.SerwerMDB.getParametr(przedzialyKolumna1[numer].minuty).setVisible(true);
                  ApletUSER.SerwerMDB.getParametr(przedzialyKolumna1[numer].temperatura).setVisible(true);
            } else {
                // In the hidden state the "od" text is blanked and the delta label and all three
                // parameter components are made invisible. Only the titled border stays on screen.
                Label11[numer].setText("");
                Label12[numer].setVisible(false);
                ApletUSER.SerwerMDB.getParametr(przedzialyKolumna1[numer].godzina).setVisible(false);
                 ApletUSER.SerwerMDB.getParametr(przedzialyKolumna1[numer].minuty).setVisible(false);
                  ApletUSER.SerwerMDB.getParametr(przedzialyKolumna1[numer].temperatura).setVisible(false);
            }
        } catch (Exception ex) { 
	}
    }
    /**
     * Column 2 counterpart of SetPrzedzialKolumna1, reading Label21/Label22 and przedzialyKolumna2
     * at index numer.
     */
    public void SetPrzedzialKolumna2(int numer,boolean przedzial) {
        try{
            if (przedzial) {
                Label21[numer].setText("od   ");
                Label22[numer].setVisible(true);
               ApletUSER.SerwerMDB.getParametr(przedzialyKolumna2[numer].godzina).setVisible(true);
                 ApletUSER.SerwerMDB.getParametr(przedzialyKolumna2[numer].minuty).setVisible(true);
                  ApletUSER.SerwerMDB.getParametr(przedzialyKolumna2[numer].temperatura).setVisible(true);
            } else {
                Label21[numer].setText("");
                Label22[numer].setVisible(false);
                ApletUSER.SerwerMDB.getParametr(przedzialyKolumna2[numer].godzina).setVisible(false);
                 ApletUSER.SerwerMDB.getParametr(przedzialyKolumna2[numer].minuty).setVisible(false);
                  ApletUSER.SerwerMDB.getParametr(przedzialyKolumna2[numer].temperatura).setVisible(false);
            }
        } catch (Exception ex) { 
	}
    }
    
    /**
     * Receives status and error messages from the Add methods; with its empty body, those messages
     * go nowhere.
     */
    private void log(String msg) {
    }
    /**
     * Holds the parameter ids of one interval row, so SetPrzedzialKolumna1/2 can look up its hour,
     * minute and third field again.
     */
    class Przedzial {
      
        int godzina;
        int minuty;
        int temperatura;
       
    }
   
}
