import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Program panel with up to four time intervals and a copy parameter, each interval shown as start
 * and end hour and minute fields.
 */
public class JProgramPanel extends JParamPanel {
    private javax.swing.JPanel PanelParametrowPrg;
    private javax.swing.JPanel PanelKopiowania;
    public WizualProgram OknoProgramu;
    
    /**
     * Label11/Label12 hold the "od" and "do" labels of interval I; each later pair does the same
     * for the interval with its number.
     */
    JLabel Label11;
    JLabel Label12;
    JLabel Label21;
    JLabel Label22;
    JLabel Label31;
    JLabel Label32;
    JLabel Label41;
    JLabel Label42;
    /**
     * End-hour and end-minute parameter ids of interval I, saved by AddPrzedzial1 and read by
     * SetPrzedzial1; the other pairs follow the same numbering.
     */
    int GODZ12;
    int MIN12;
    int GODZ22;
    int MIN22;
    int GODZ32;
    int MIN32;
    int GODZ42;
    int MIN42;
    
    public JProgramPanel(int NumerPanela, String NazwaPanela, boolean PanelSerwisowy, boolean obwod,int PrgObwod,int PrgDzien) {
        super(NumerPanela,PanelSerwisowy,false,NazwaPanela);
        SetNazwa(NazwaPanela);
        setBackground(ApletUSER.KOLOR_TLA);
        // Three equal rows: chart, parameter block, copy block.
        setLayout( new java.awt.GridLayout(3,1,5,5) );
        
        JPanel PanelGrafikiPrg = new JPanel();
            PanelGrafikiPrg.setBackground(ApletUSER.KOLOR_TLA);
             
                        
            // Fixed strings are passed as the chart's two labels; the other constructor takes them
            // from the caller instead.
            OknoProgramu = new WizualProgram("Tkmf","Teko");
            // Minimum, maximum and preferred size are all 520x150, so the chart keeps that size
            // inside its FlowLayout holder.
            OknoProgramu.setMaximumSize(new java.awt.Dimension(520, 150));
            OknoProgramu.setMinimumSize(new java.awt.Dimension(520, 150));
            OknoProgramu.setPreferredSize(new java.awt.Dimension(520, 150));
            
            PanelGrafikiPrg.add(OknoProgramu);
        
        add(PanelGrafikiPrg);
        
        PanelParametrowPrg = new javax.swing.JPanel();
            PanelParametrowPrg.setLayout( new java.awt.GridLayout(3,1,5,5) );
            PanelParametrowPrg.setBackground(ApletUSER.KOLOR_TLA);
            
            JPanel PanelObwDzien = new JPanel();
                PanelObwDzien.setBackground(ApletUSER.KOLOR_TLA);
                // The day parameter is added before the layout is set. GridLayout places
                // components by order, so it still ends up in the first cell, left of the circuit
                // parameter.
                PanelObwDzien.add(ApletUSER.SerwerMDB.getParametr(PrgDzien));
                if (obwod) {
                    // With a circuit parameter the row splits into two cells. Without one, the day
                    // parameter fills the single cell.
                    PanelObwDzien.setLayout( new java.awt.GridLayout(1,2,5,5) );
                    PanelObwDzien.add(ApletUSER.SerwerMDB.getParametr(PrgObwod));
                }
                else {
                    PanelObwDzien.setLayout( new java.awt.GridLayout(1,1,5,5) );
                }
            PanelParametrowPrg.add(PanelObwDzien);
            
            
            
        add(PanelParametrowPrg);
        
        PanelKopiowania = new javax.swing.JPanel();
            // Three rows for interval III, interval IV and the copy parameter, in the order of the
            // calls that add them.
            PanelKopiowania.setLayout( new java.awt.GridLayout(3,1,5,5) );
            PanelKopiowania.setBackground(ApletUSER.KOLOR_TLA);
        add(PanelKopiowania);
        
        log("init JProgramPanel...OK ");
    }

    /**
     * Same layout as the first constructor, but the chart labels come from temax and temin. The
     * circuit parameter is added before the day parameter, so it takes the left cell.
     */
    public JProgramPanel(int NumerPanela, String NazwaPanela, boolean PanelSerwisowy, boolean obwod,int PrgObwod,int PrgDzien,String temax,String temin) {
        super(NumerPanela,PanelSerwisowy,false,NazwaPanela);
        SetNazwa(NazwaPanela);
        setBackground(ApletUSER.KOLOR_TLA);
        setLayout( new java.awt.GridLayout(3,1,5,5) );
        
        JPanel PanelGrafikiPrg = new JPanel();
            PanelGrafikiPrg.setBackground(ApletUSER.KOLOR_TLA);
             
                        
            OknoProgramu = new WizualProgram(temax,temin);
            OknoProgramu.setMaximumSize(new java.awt.Dimension(520, 150));
            OknoProgramu.setMinimumSize(new java.awt.Dimension(520, 150));
            OknoProgramu.setPreferredSize(new java.awt.Dimension(520, 150));
            
            PanelGrafikiPrg.add(OknoProgramu);
        
        add(PanelGrafikiPrg);
        
        PanelParametrowPrg = new javax.swing.JPanel();
            PanelParametrowPrg.setLayout( new java.awt.GridLayout(3,1,5,5) );
            PanelParametrowPrg.setBackground(ApletUSER.KOLOR_TLA);
            
            JPanel PanelObwDzien = new JPanel();
                PanelObwDzien.setBackground(ApletUSER.KOLOR_TLA);
                if (obwod) {
                    PanelObwDzien.setLayout( new java.awt.GridLayout(1,2,5,5) );
                    PanelObwDzien.add(ApletUSER.SerwerMDB.getParametr(PrgObwod));
                }
                else {
                    PanelObwDzien.setLayout( new java.awt.GridLayout(1,1,5,5) );
                }
                // Added after the layout is chosen, so the day parameter sits to the right of the
                // circuit parameter when obwod is set, or alone otherwise.
                PanelObwDzien.add(ApletUSER.SerwerMDB.getParametr(PrgDzien));
            PanelParametrowPrg.add(PanelObwDzien);
        add(PanelParametrowPrg);
        
        PanelKopiowania = new javax.swing.JPanel();
            PanelKopiowania.setLayout( new java.awt.GridLayout(3,1,5,5) );
            PanelKopiowania.setBackground(ApletUSER.KOLOR_TLA);
        add(PanelKopiowania);
        
        log("init JProgramPanel...OK ");
    }
    
    public void AddPrzedzial1(int Godz1, int Min1, int Godz2, int Min2) {
        try { 
        JPanel Przedzial1 = new JPanel();
            Przedzial1.setBackground(ApletUSER.KOLOR_TLA);
            Przedzial1.setBorder( new javax.swing.border.TitledBorder(null,"Przedział czasowy I", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, ApletUSER.FONT_PAR, ApletUSER.K_OPIS ) );
            // The label is kept in a field so SetPrzedzial1 can later change its text. A second
            // call replaces the reference, and the earlier row stays on screen but is no longer
            // controlled.
            this.Label11 = new JLabel("od   "); this.Label11.setBackground(ApletUSER.KOLOR_TLA);
            this.Label11.setFont(ApletUSER.FONT_PAR); this.Label11.setForeground(ApletUSER.K_OPIS);
            Przedzial1.add(this.Label11);
            Przedzial1.add(ApletUSER.SerwerMDB.getParametr(Godz1));
            Przedzial1.add(ApletUSER.SerwerMDB.getParametr(Min1));
            this.Label12 = new JLabel("   do   "); this.Label12.setBackground(ApletUSER.KOLOR_TLA);
            this.Label12.setFont(ApletUSER.FONT_PAR); this.Label12.setForeground(ApletUSER.K_OPIS);
            Przedzial1.add(this.Label12);
            Przedzial1.add(ApletUSER.SerwerMDB.getParametr(Godz2));
            Przedzial1.add(ApletUSER.SerwerMDB.getParametr(Min2));
        PanelParametrowPrg.add(Przedzial1);
        
        // Only the end-time ids are stored, because SetPrzedzial1 hides only the end time. They
        // are saved after the row is added, so an exception above leaves the previous values in
        // place.
        this.GODZ12=Godz2;
        this.MIN12=Min2;
        
            log("AddPrzedzial1...OK ");
	} catch (Exception Ex) { log("ERROR AddPrzedzial1 "+Ex); }
    }
    
    /**
     * Same as AddPrzedzial1 for interval II, which fills the third row of the parameter block if
     * the calls come in order.
     */
    public void AddPrzedzial2(int Godz1, int Min1, int Godz2, int Min2) {
        try { 
        JPanel Przedzial2 = new JPanel();
            Przedzial2.setBackground(ApletUSER.KOLOR_TLA);
            Przedzial2.setBorder( new javax.swing.border.TitledBorder(null,"Przedział czasowy II", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, ApletUSER.FONT_PAR, ApletUSER.K_OPIS ) );
            this.Label21 = new JLabel("od   "); this.Label21.setBackground(ApletUSER.KOLOR_TLA);
            this.Label21.setFont(ApletUSER.FONT_PAR); this.Label21.setForeground(ApletUSER.K_OPIS);
            Przedzial2.add(this.Label21);
            Przedzial2.add(ApletUSER.SerwerMDB.getParametr(Godz1));
            Przedzial2.add(ApletUSER.SerwerMDB.getParametr(Min1));
            this.Label22 = new JLabel("   do   "); this.Label22.setBackground(ApletUSER.KOLOR_TLA);
            this.Label22.setFont(ApletUSER.FONT_PAR); this.Label22.setForeground(ApletUSER.K_OPIS);
            Przedzial2.add(this.Label22);
            Przedzial2.add(ApletUSER.SerwerMDB.getParametr(Godz2));
            Przedzial2.add(ApletUSER.SerwerMDB.getParametr(Min2));
        PanelParametrowPrg.add(Przedzial2);
        
        this.GODZ22=Godz2;
        this.MIN22=Min2;
        log("AddPrzedzial2...OK ");
	} catch (Exception Ex) { log("ERROR AddPrzedzial2 "+Ex); }
    }
    
    /**
     * Same as AddPrzedzial1 for interval III, except that the row goes into the copy block rather
     * than the parameter block.
     */
    public void AddPrzedzial3(int Godz1, int Min1, int Godz2, int Min2) {
        try { 
        JPanel Przedzial3 = new JPanel();
            Przedzial3.setBorder( new javax.swing.border.TitledBorder(null,"Przedział czasowy III", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, ApletUSER.FONT_PAR, ApletUSER.K_OPIS ) );
            Przedzial3.setBackground(ApletUSER.KOLOR_TLA);
            this.Label31 = new JLabel("od   "); this.Label31.setBackground(ApletUSER.KOLOR_TLA);
            this.Label31.setFont(ApletUSER.FONT_PAR); this.Label31.setForeground(ApletUSER.K_OPIS);
            Przedzial3.add(this.Label31);
            Przedzial3.add(ApletUSER.SerwerMDB.getParametr(Godz1));
            Przedzial3.add(ApletUSER.SerwerMDB.getParametr(Min1));
            this.Label32 = new JLabel("   do   "); this.Label32.setBackground(ApletUSER.KOLOR_TLA);
            this.Label32.setFont(ApletUSER.FONT_PAR); this.Label32.setForeground(ApletUSER.K_OPIS);
            Przedzial3.add(this.Label32);
            Przedzial3.add(ApletUSER.SerwerMDB.getParametr(Godz2));
            Przedzial3.add(ApletUSER.SerwerMDB.getParametr(Min2));
        PanelKopiowania.add(Przedzial3);
        
        this.GODZ32=Godz2;
        this.MIN32=Min2;
        log("AddPrzedzial3...OK ");
	} catch (Exception Ex) { log("ERROR AddPrzedzial3 "+Ex); }
    }
    
    /**
     * Same as AddPrzedzial3 for interval IV, the second row of the copy block.
     */
    public void AddPrzedzial4(int Godz1, int Min1, int Godz2, int Min2) {
        try { 
        JPanel Przedzial4 = new JPanel();
            Przedzial4.setBorder( new javax.swing.border.TitledBorder(null,"Przedział czasowy IV", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, ApletUSER.FONT_PAR, ApletUSER.K_OPIS ) );
            Przedzial4.setBackground(ApletUSER.KOLOR_TLA);
            this.Label41 = new JLabel("od   "); this.Label41.setBackground(ApletUSER.KOLOR_TLA);
            this.Label41.setFont(ApletUSER.FONT_PAR); this.Label41.setForeground(ApletUSER.K_OPIS);
            Przedzial4.add(this.Label41);
            Przedzial4.add(ApletUSER.SerwerMDB.getParametr(Godz1));
            Przedzial4.add(ApletUSER.SerwerMDB.getParametr(Min1));
            this.Label42 = new JLabel("   do   "); this.Label42.setBackground(ApletUSER.KOLOR_TLA);
            this.Label42.setFont(ApletUSER.FONT_PAR); this.Label42.setForeground(ApletUSER.K_OPIS);
            Przedzial4.add(this.Label42);
            Przedzial4.add(ApletUSER.SerwerMDB.getParametr(Godz2));
            Przedzial4.add(ApletUSER.SerwerMDB.getParametr(Min2));
        PanelKopiowania.add(Przedzial4);
        
        this.GODZ42=Godz2;
        this.MIN42=Min2;
        log("AddPrzedzial4...OK ");
	} catch (Exception Ex) { log("ERROR AddPrzedzial4 "+Ex); }
    }
    
    /**
     * Adds the copy parameter to the copy block. Called after AddPrzedzial3 and AddPrzedzial4, it
     * takes the third row. Any exception is dropped without being logged.
     */
    public void AddKopiowanie(int Kopiowanie) {
        try { 
        PanelKopiowania.add(ApletUSER.SerwerMDB.getParametr(Kopiowanie));
        log("AddKopiowanie...OK ");
	} catch (Exception Ex) { }
    }
    
    /**
     * With przedzial true the interval shows "od" and the full range. With false the "od" text is
     * blanked and the "do" label and end fields are hidden, leaving only the start hour and
     * minute. If AddPrzedzial1 has not run, Label11 is null and the empty catch absorbs the
     * failure.
     */
    public void SetPrzedzial1(boolean przedzial) {
        try{
        if (przedzial) {
            this.Label11.setText("od   ");
            this.Label12.setVisible(true);
            // Components are looked up again by the ids stored in GODZ12 and MIN12, so this relies
            // on AddPrzedzial1 having saved them.
            ApletUSER.SerwerMDB.getParametr(this.GODZ12).setVisible(true);
            ApletUSER.SerwerMDB.getParametr(this.MIN12).setVisible(true);
        } else {
            this.Label11.setText("");
            this.Label12.setVisible(false);
            ApletUSER.SerwerMDB.getParametr(this.GODZ12).setVisible(false);
            ApletUSER.SerwerMDB.getParametr(this.MIN12).setVisible(false);
        }
        } catch (Exception ex) { }
    }
    /**
     * Interval II counterpart of SetPrzedzial1, using Label21/Label22 and GODZ22/MIN22.
     */
    public void SetPrzedzial2(boolean przedzial) {
        try{
        if (przedzial) {
            this.Label21.setText("od   ");
            this.Label22.setVisible(true);
            ApletUSER.SerwerMDB.getParametr(this.GODZ22).setVisible(true);
            ApletUSER.SerwerMDB.getParametr(this.MIN22).setVisible(true);
        } else {
            this.Label21.setText("");
            this.Label22.setVisible(false);
            ApletUSER.SerwerMDB.getParametr(this.GODZ22).setVisible(false);
            ApletUSER.SerwerMDB.getParametr(this.MIN22).setVisible(false);
        }
        } catch (Exception ex) { }
    }
    
    /**
     * Interval III counterpart of SetPrzedzial1, using Label31/Label32 and GODZ32/MIN32.
     */
    public void SetPrzedzial3(boolean przedzial) {
        try{
        if (przedzial) {
            this.Label31.setText("od   ");
            this.Label32.setVisible(true);
            ApletUSER.SerwerMDB.getParametr(this.GODZ32).setVisible(true);
            ApletUSER.SerwerMDB.getParametr(this.MIN32).setVisible(true);
        } else {
            this.Label31.setText("");
            this.Label32.setVisible(false);
            ApletUSER.SerwerMDB.getParametr(this.GODZ32).setVisible(false);
            ApletUSER.SerwerMDB.getParametr(this.MIN32).setVisible(false);
        }
        } catch (Exception ex) { }
    }
    
    /**
     * Interval IV counterpart of SetPrzedzial1, using Label41/Label42 and GODZ42/MIN42.
     */
    public void SetPrzedzial4(boolean przedzial) {
        try{
        if (przedzial) {
            this.Label41.setText("od   ");
            this.Label42.setVisible(true);
            ApletUSER.SerwerMDB.getParametr(this.GODZ42).setVisible(true);
            ApletUSER.SerwerMDB.getParametr(this.MIN42).setVisible(true);
        } else {
            this.Label41.setText("");
            this.Label42.setVisible(false);
            ApletUSER.SerwerMDB.getParametr(this.GODZ42).setVisible(false);
            ApletUSER.SerwerMDB.getParametr(this.MIN42).setVisible(false);
        }
            log("AddKopiowanie...OK ");
        } catch (Exception ex) { }
    }
    /**
     * Receives status and error messages from the Add methods; with its empty body, nothing is
     * recorded.
     */
    private void log(String msg) {
    }
}
