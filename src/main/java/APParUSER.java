/*
 * Shows one controller parameter as a Swing label and lets the user edit it in a small pop-up
 * window that writes the new value back through ApletUSER.SerwerMDB. Raw integer values arrive
 * through setNewValue or setValue. They are rendered either by a fixed-point or zero-padded format
 * (ValueToFormatString) or by a lookup in a value/description list, and painted red when out of
 * range or unknown. A click calls EdycjaParametru, which, when the controller's server status is 2
 * and editing was enabled with setEdycja, builds the window once and refreshes its contents on
 * every opening. The OK button parses the text back with StringToValue, or takes the selected list
 * entry, then splits the result across one to three register indices and passes write commands to
 * SerwerMDB.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Extends JLabel so the parameter is its own display: the label text is the formatted value, the
 * foreground colour marks its state and the optional titled border carries the name.
 */
class APParUSER extends JLabel{
    /**
     * When true the parameter lives only in this object: setNewValue ignores incoming values and
     * the OK handler changes Wartosc without creating any write command or touching SerwerMDB. Set
     * through SetLokalType.
     */
    private boolean LOKAL_TYPE=false;    // kontrola czy parametr lokalny 
    /**
     * Result flag of the last StringToValue, getStringFromList or getIndexFromList call; each
     * resets it to false on entry, so it must be read right after the call, as the OK handler
     * does.
     */
    public boolean ErrKon=false;      // Wyst¹pienie b³êdu konwersji
    /**
     * Controller index passed to SerwerMDB.getStatus, to STEROWNIKI[...] and to every USERRozkaz
     * and setValue call.
     */
    public int TypSterownika;
    //-----------------------------------------
    //Obs³uga parametrów typu LISTA
    public int PAR_ITEM=0;
    /**
     * Only sizes the default arrays below; the list constructors replace both arrays with the
     * caller's arrays, so their length is not bounded by this constant.
     */
    public static final int MAX_ITEM=16;
    public int ListaWartosci[]=new int[MAX_ITEM];  // Max liczba elementów
    public String ListaOpisow[]=new String[MAX_ITEM];
    //------------------------------------------
    String Nazwa;          // Nazwa parametru
    String Jednostka;      // Jednostka parametru 
    /**
     * When true styl_parametrow gives the label a titled border with Nazwa, right-aligns the value
     * and fixes the label size to 353x45.
     */
    public boolean Opis;   // Czy wyœwietlaæ opis
    /**
     * Gate checked by EdycjaParametru; it starts false, so clicks do nothing until setEdycja(true)
     * is called.
     */
    public boolean EdycjaDozwolona=false; // edit permitted to this login (setParametrStatus)
    public boolean Edit;   // Czy edytowaæ parametr 0-nie
    public boolean Serwis; // OddziaÅ‚ serwisowy??
    /**
     * When true, list text is drawn in K_PAR only if it starts with "OK" and in red otherwise,
     * replacing the default rule that paints a text ending in "?" red.
     */
    public boolean StatusParametr=false;  // Czy Parametr ma status??
    /**
     * True only while the OK handler runs; setValue refuses updates while it is set, so a value
     * arriving mid-write cannot replace the one just entered.
     */
    boolean Edycja=false;  // F - tryb wyœwietlanie, T - EdycjaParametru  
    /**
     * Raw integer as held in the controller register(s), before any scaling; in X10 the value 235
     * is displayed as 23.5.
     */
    private int Wartosc;
    /**
     * Register index for the whole value, or for its high part in split formats; IndTab1 and
     * IndTab2 take the further parts, as the OK handler's switch shows.
     */
    public int IndTab;     // Indeks Hex w bazie danych
    public int IndTab1;    // indeks czêœci warto¶ci
    public int IndTab2;    // indeks czêœci warto¶ci
    /**
     * Raw-value bounds: ValueToFormatString shows "?" outside them, setValue paints such values
     * red and StringToValue rejects parsed values outside them.
     */
    public int Min;
    public int Max;
    /**
     * One of the format constants below or LISTA; it selects rendering, parsing and how the value
     * is split across registers.
     */
    public int Format;
    /**
     * Created on the first permitted click and reused afterwards; null means APDialogEditPar has
     * not run yet.
     */
    private JFrame oknoDialogowe; // okno dialogwoe edycji parametru
    /**
     * Screen position where the edit window is placed each time it opens.
     */
    private int WspX;
    private int WspY;
    /**
     * When true the OK handler also stores the written value(s) into SerwerMDB with setValue right
     * after creating the write commands, not only in application edit mode.
     */
    private boolean Autozapis=false; // Po zapisie od razu zatwierdzanie wartoœci
    //------------------------------------------
    // Format Parametru
    public static final int X0=0;
    public static final int X10=1;
    public static final int X100=2;
    public static final int X00=3;
    public static final int XHLL=4;
    public static final int XHGGGGMM=5;
    public static final int XHGGMM=6;
    public static final int XHHHHLLLL=7;
    public static final int XHHHHLLL=8;
    /**
     * Value is picked from ListaWartosci and shown through ListaOpisow; it goes through the list
     * code, never through ValueToFormatString or StringToValue.
     */
    public static final int LISTA=10;
    //------------------------------------------
    // Kombi
    public int K_TR=0;
    public static final int NO_KOMBI=0;
    public static final int KOMBI_ZAL=1;
    public static final int KOMBI_WYL=2;
    public static final int KOMBI_ZAL_WYL=3;
    public int K_ZAL=0;
    public int K_WYL=0;
    /**
     * Range ends shown next to the special values in the "Zakres nastaw" text; they only affect
     * that text, not validation.
     */
    public int K_ZAL_ZAKRES=0;
    public int K_WYL_ZAKRES=0;
    //------------------------------------------
    public final static String FONT_NAME="Arial";
    public final static int FONT_PAR_SIZE=16;
    public final static int FONT_OPIS_PAR_SIZE=14;
    public final static Font FONT_OPIS_PAR=new Font(FONT_NAME,Font.PLAIN,FONT_OPIS_PAR_SIZE);
    public final static Color K_OPIS_PAR=new Color(102,102,102);
    /**
     * Foreground set right after OK hands over a write; it stays until the next setValue repaints
     * the label K_PAR or red.
     */
    public final static Color K_OPIS_EDIT_PAR=new Color(255,204,0);
    public final static Color K_PAR=new Color(0,0,102);
    public final static Color K_EDIT_PAR=new Color(255,204,0);
    public final static Color KT_PAR=Color.white;
    public final static Font FONT_PAR=new Font(FONT_NAME,Font.BOLD,FONT_PAR_SIZE);
    //  Parametry okna dialogowego do wpisywania parametru
    public final static int ROZ_FORM_W=260;
    public final static int ROZ_FORM_H=160;


     
    private javax.swing.JTextField WartoscTekst;
    private JComboBox WartoscLista;
    private javax.swing.JButton KL_ESC;
    private javax.swing.JButton KL_OK;
    /**
     * Shows the allowed range in the edit window; filled in APDialogEditPar and rebuilt on every
     * opening by APDialogSetValue.
     */
    public JLabel LabelMinMax=new javax.swing.JLabel();
    
   //========================================================================

    public APParUSER(int X,int Y,int Regulator,boolean SerwisPar,boolean EditPar,boolean OpisPar,String NazwaPar,String JednostkaPar,
                     int IndexTab,int Minimum,int Maksimum,int FormatParametru){
        // Single-register numeric parameter. setValue(0) runs before Format, Min and Max are
        // assigned, so until the first real update the text is the X0 rendering of 0 followed by
        // the unit.
        WspX=X;
        WspY=Y;
        Nazwa=NazwaPar;
        Jednostka=JednostkaPar;
        IndTab=IndexTab;
        setValue(0);  
        TypSterownika=Regulator;
        Min=Minimum;
        Max=Maksimum;
        Format=FormatParametru;
        Opis=OpisPar;
        Edit=EditPar;
        Serwis=SerwisPar;
        setBackground(ApletUSER.KOLOR_TLA);
        styl_parametrow();
        }

    /**
     * Two-register variant: IndexTab1 receives the low part for XHLL, XHHHHLLLL and XHHHHLLL when
     * the OK handler splits the value.
     */
    public APParUSER(int X,int Y,int Regulator,boolean SerwisPar,boolean EditPar,boolean OpisPar,String NazwaPar,String JednostkaPar,
                     int IndexTab,int IndexTab1,int Minimum,int Maksimum,int FormatParametru){
        WspX=X;
        WspY=Y;
        Nazwa=NazwaPar;
        Jednostka=JednostkaPar;
        IndTab=IndexTab;
        IndTab1=IndexTab1;
        setValue(0);  
        TypSterownika=Regulator;
        Min=Minimum;
        Max=Maksimum;
        Format=FormatParametru;
        Opis=OpisPar;
        Edit=EditPar;
        Serwis=SerwisPar;
        setBackground(ApletUSER.KOLOR_TLA);
        styl_parametrow();
        }

    /**
     * Three-register variant, used by XHGGGGMM, which the OK handler writes as three parts to
     * IndTab, IndTab1 and IndTab2.
     */
    public APParUSER(int X,int Y,int Regulator,boolean SerwisPar,boolean EditPar,boolean OpisPar,String NazwaPar,String JednostkaPar,
                     int IndexTab,int IndexTab1,int IndexTab2,int Minimum,int Maksimum,int FormatParametru){
        WspX=X;
        WspY=Y;
        Nazwa=NazwaPar;
        Jednostka=JednostkaPar;
        IndTab=IndexTab;
        IndTab1=IndexTab1;
        IndTab2=IndexTab2;
        setValue(0);  
        TypSterownika=Regulator;
        Min=Minimum;
        Max=Maksimum;
        Format=FormatParametru;
        Opis=OpisPar;
        Edit=EditPar;
        Serwis=SerwisPar;
        setBackground(ApletUSER.KOLOR_TLA);
        styl_parametrow();
        }

    /**
     * List parameter: Wartosci holds raw values and Opisy the matching texts at the same index; in
     * this mode Min, Max and Jednostka play no part in the displayed text.
     */
    public APParUSER(int X,int Y,int Regulator,boolean SerwisPar,boolean EditPar,boolean OpisPar,String NazwaPar,int[] Wartosci,String[] Opisy,int IndexTab){
        WspX=X;
        WspY=Y;
        Nazwa=NazwaPar;
        Jednostka="";
        IndTab=IndexTab;
        setValue(0);
        TypSterownika=Regulator;
        setFont(new Font(FONT_NAME,Font.BOLD,FONT_PAR_SIZE)); 
        setBackground(ApletUSER.KOLOR_TLA);
        Min=0;
        Max=Opisy.length;
        Format=LISTA;
        Opis=OpisPar;
        Edit=EditPar;
        Serwis=SerwisPar;
        //---------------------------------------------
        PAR_ITEM=Wartosci.length;
        try{
            if(PAR_ITEM!=Opisy.length){
            JOptionPane.showMessageDialog(null,"Programisto!!! :) R\u00f3\u017cne d\u0142ugo\u015bci listy >"+Nazwa+"<","ERROR",JOptionPane.ERROR_MESSAGE);
            } 
        }
        catch(Exception e){ 
           JOptionPane.showMessageDialog(null,"Programisto!!! :) R\u00f3\u017cne d\u0142ugo\u015bci listy >"+Nazwa+"<","ERROR",JOptionPane.ERROR_MESSAGE); 
        }
        // The caller's arrays are stored by reference, so later changes to them show up in this
        // parameter.
        ListaWartosci=Wartosci;
        ListaOpisow=Opisy;
        //---------------------------------------------
        styl_parametrow();
       }
       
    /**
     * Same as the list constructor above, with StatusPar switching on the "OK"-prefix colouring in
     * setValue.
     */
    public APParUSER(boolean StatusPar,int X,int Y,int Regulator,boolean SerwisPar,boolean EditPar,boolean OpisPar,String NazwaPar,int[] Wartosci,String[] Opisy,int IndexTab){
        StatusParametr=StatusPar;
        WspX=X;
        WspY=Y;
        Nazwa=NazwaPar;
        Jednostka="";
        IndTab=IndexTab;
        setValue(0);
        TypSterownika=Regulator;
        setFont(new Font(FONT_NAME,Font.BOLD,FONT_PAR_SIZE)); 
        setBackground(ApletUSER.KOLOR_TLA);
        Min=0;
        Max=Opisy.length;
        Format=LISTA;
        Opis=OpisPar;
        Edit=EditPar;
        Serwis=SerwisPar;
        //---------------------------------------------
        PAR_ITEM=Wartosci.length;
        try{
            if(PAR_ITEM!=Opisy.length){
            JOptionPane.showMessageDialog(null,"Programisto!!! :) R\u00f3\u017cne d\u0142ugo\u015bci listy >"+Nazwa+"<","ERROR",JOptionPane.ERROR_MESSAGE);
            } 
        }
        catch(Exception e){ 
           JOptionPane.showMessageDialog(null,"Programisto!!! :) R\u00f3\u017cne d\u0142ugo\u015bci listy >"+Nazwa+"<","ERROR",JOptionPane.ERROR_MESSAGE); 
        }
        ListaWartosci=Wartosci;
        ListaOpisow=Opisy;
        //---------------------------------------------
        styl_parametrow();
       }
  //========================================================================      
    public void styl_parametrow(){
        // Applies the common look and registers the click listener; it runs once from each
        // constructor, and a further call would add a second listener, so each click would reach
        // EdycjaParametru twice.
        this.setFont(FONT_PAR);  
        this.setForeground(K_PAR); 
        this.setBackground(ApletUSER.KOLOR_TLA);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
        this.setVerticalTextPosition(SwingConstants.CENTER);
        if(Opis==true){
            this.setBorder(new javax.swing.border.TitledBorder(null,Nazwa,javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,javax.swing.border.TitledBorder.DEFAULT_POSITION,FONT_OPIS_PAR,K_OPIS_PAR));
            this.setHorizontalAlignment(SwingConstants.RIGHT);
            this.setVerticalAlignment(SwingConstants.CENTER);// TitledBorder.Default_JUSTIFICATION to powoduje ¿e napis jest na œrodku
            this.setMaximumSize(new java.awt.Dimension(353,45));
            this.setMinimumSize(new java.awt.Dimension(353,45));
            this.setPreferredSize(new java.awt.Dimension(353,45));
        }
        else{
             this.setHorizontalAlignment(SwingConstants.CENTER);
             this.setVerticalAlignment(SwingConstants.CENTER);
        }
        // Any mouse click on the label, single or double, goes to EdycjaParametru.
        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                EdycjaParametru(evt);
            }
        });
        log("APParUSER "+Nazwa);
    }         

  //---------------------------------------------------------------------
    public void EdycjaParametru(java.awt.event.MouseEvent evt){
        // Any exception raised while building or showing the window ends in the empty catch below,
        // and the click then has no visible effect.
        try {
            // 2 - sterownik po³¹czony z serwerem
            if(ApletUSER.SerwerMDB.getStatus(TypSterownika)==2){
                if(EdycjaDozwolona==true){
                    // The window and, for lists, its combo entries are built only on the first
                    // opening; APDialogSetValue then refreshes selection, range text and field
                    // text on every opening.
                    if(oknoDialogowe==null){
                        APDialogEditPar(); 
                        if(Format==LISTA){APDialogSetList();}
                        }
                    APDialogSetValue();
                    oknoDialogowe.setLocation(WspX,WspY);
                    oknoDialogowe.setVisible(true); 
                }
            }
            else {
                javax.swing.JOptionPane.showMessageDialog(null,"Brak komunikacji sterownika z serwerem!\nEdycja zablokowana.","ERROR",javax.swing.JOptionPane.ERROR_MESSAGE);
            }
        }
        catch(Exception e){}    
    } 
    //-------------------------------------------------------------------- 
  public void setEdycja(boolean Edycja){
        // Only changes the permission flag; it does not close a window that is already open.
        this.EdycjaDozwolona=Edycja;
  }    
     //---------------------------------------------------------------------    
    public int getValue(){
        // Returns the last accepted raw value, which may be one entered with OK before any new
        // reading has arrived.
        return Wartosc;
    }
    //---------------------------------------------------------------------
    // Lock
    public synchronized void setNewValue(int war){
        // Entry point for new readings: a local-only parameter keeps its own value, otherwise the
        // value goes through setValue and its edit-mode check.
        if(!LOKAL_TYPE){setValue(war);}    
     }
    //---------------------------------------------------------------------
    //---------------------------------------------------------------------
    // Lock
    public synchronized void setValue(int war ){
        // While Edycja is true the new value is dropped, not queued; only a log line records it.
        if(Edycja==false){             // Aktualizacja wartoœci gdy nie ma edycji
               Wartosc=war;
               log("SetValue "+Nazwa+" ="+Wartosc);
                //-------------------------------------------------------------------
                // Parametry typu LISTA 
                if(Format==LISTA){
                  // With range checking off, getStringFromList returns "?" for an unknown value
                  // and shows no error dialog; the "?" then drives the red colour below unless
                  // this is a status parameter.
                  setText(getStringFromList(false,Wartosc));
                   if(StatusParametr){
                   // Status example: "OK" or "OK ..." texts show in K_PAR; any other description,
                   // including "?", shows red.
                   if(getText().startsWith("OK")) this.setForeground(K_PAR);
                      else this.setForeground(Color.red);}
                  else if(getText().endsWith("?"))this.setForeground(Color.red);
                   else this.setForeground(K_PAR); 
                   }   
                else{
                    //------------------------------------------------------------------------
                    // Obs³uga parametrów z kombi wyœwietlên zakres zale¿nie od trybu
                        String Temp=ValueToFormatString(Wartosc,Min,Max,Format,K_TR,K_ZAL,K_WYL);
                        // Jeœli to Kombi to lepiej pomin¹æ jednostkê
                        if(Temp.startsWith("Za") || Temp.startsWith("Wy")) Temp=Temp+""; 
                        else             Temp=Temp+" "+Jednostka;
                        setText(Temp);
                        // Out-of-range raw values are painted red; their text is "?" from
                        // ValueToFormatString.
                        if(Wartosc<Min || Wartosc>Max){this.setForeground(Color.red);}
                        else this.setForeground(K_PAR);
                        }
         //----------------------------------------------------------
         }
       else log("ERROR SetValue - tryb edycji");
    } 
//------------------------------------------------------------------------------
 public static String ValueToFormatString(float val,int vMin,int vMax,int vFormat,int vKombi,int vKzal,int vKwyl){
        // "?" is returned for values outside vMin..vMax, for a format code not handled below such
        // as LISTA, and on any exception.
        String temp="?";
        try{
           // The Kombi labels are applied only inside this check, so K_ZAL and K_WYL must lie
           // within vMin..vMax to be shown as labels.
           if(val>=vMin && val<=vMax){
              if(vFormat==X0)  temp=String.valueOf((int)val);
              // val is a float, so X10 always shows at least one decimal: 235 gives "23.5" and 230
              // gives "23.0".
              if(vFormat==X10){val=val/10;        
                               temp=String.valueOf(val);
                               }
              if(vFormat==X100){val=val/100; 
                                // String.format uses the default locale, so 1234 may appear as
                                // "12.34" or "12,34"; StringToValue accepts both by turning commas
                                // into dots.
                                temp= String.format("%.2f",val);  
                                }
              if(vFormat==X00){
                 // 7 gives "07"; 123 gives "123", with nothing cut off.
                 if((int)val<10) temp="0"+String.valueOf((int)val);
                 else            temp=String.valueOf((int)val);
                  }

              if(vFormat==XHLL){
                  // Zero-pads to three digits, e.g. 5 gives "005".
                  temp=String.format("%03d",((int)val));
                  }
              if(vFormat==XHGGGGMM){
                  // Splits at 100: 123456 gives "001234:56", with 1234 before the colon and 56
                  // after it.
                  temp=String.format("%06d",((int)(val/100)))+":"+String.format("%02d",((int)(val%100)));
                  }
              if(vFormat==XHGGMM){
                  // Splits at 256: 3102 (12*256+30) gives "12:30".
                  temp=String.format("%02d",((int)(val/256)))+":"+String.format("%02d",((int)(val%256)));
                  }
              if(vFormat==XHHHHLLLL){
                  // Pads to 8 digits here and 7 below; longer values are printed in full.
                  temp=String.format("%08d",((int)val));
                  }
              if(vFormat==XHHHHLLL){
                  temp=String.format("%07d",((int)val));
                  } 
              //----------------------------------------------------    
              // kombi
              if((vKombi==KOMBI_WYL || vKombi==KOMBI_ZAL_WYL) && val==vKwyl) temp="Wy\u0142\u0105czona";
              if((vKombi==KOMBI_ZAL || vKombi==KOMBI_ZAL_WYL) && val==vKzal) temp="Za\u0142\u0105czona";
              //----------------------------------------------------
            }
            }
       catch(Exception e){}  
       return temp;
}
//------------------------------------------------------------------------------
   public int StringToValue(String temp,int vWartosc,int vMin,int vMax,int vFormat,int vKombi,int vKzal,int vKwyl){
        // Starts from the current value, so every failure returns vWartosc unchanged with ErrKon
        // set.
        int war=vWartosc;
        double d1;
        int warTemp=0;
        ErrKon=false;
        try {
            // Upper-casing lets the Kombi prefixes match whatever case the user typed.
            temp=temp.toUpperCase();
            log("StringToValue="+temp);
            //-----------------------------------------------------------------------------------------
            // Jeœli to Kombi i "Wy³¹czona" to temp jest ustalana na vKwyl
            if ((vKombi==KOMBI_WYL || vKombi==KOMBI_ZAL_WYL) && temp.startsWith("WY")){temp=ValueToFormatString(vKwyl,vKwyl,vKwyl,vFormat,NO_KOMBI,0,0);}
            if ((vKombi==KOMBI_ZAL || vKombi==KOMBI_ZAL_WYL) && temp.startsWith("ZA")){temp=ValueToFormatString(vKzal,vKzal,vKzal,vFormat,NO_KOMBI,0,0);}
            log("StringToValue po KOMBI="+temp);
            //-----------------------------------------------------------------------------------------
            if (vFormat==X10){
                temp=temp.replaceAll(",", ".");
                d1=Double.parseDouble(temp);
                warTemp=(int)(d1*10);
                }
            if (vFormat==X100){
                temp=temp.replaceAll(",", ".");
                d1=Double.parseDouble(temp);
                // BigDecimal.valueOf works from the decimal text of the double, so "1.15" gives
                // exactly 115; 1.15*100 in double arithmetic is 114.99999999999999, which the int
                // cast would turn into 114.
                warTemp=(int)java.math.BigDecimal.valueOf(d1).movePointRight(2).doubleValue();
                }
            // Integer formats accept only digits with an optional sign; anything else throws and
            // lands in the catch.
            if (vFormat==X0 || vFormat==X00){warTemp=Integer.parseInt(temp);}
            if (vFormat==XHLL){warTemp=Integer.parseInt(temp);}
            if (vFormat==XHGGGGMM){
                    // Colons are simply removed: "001234:56" becomes 123456, the same raw form
                    // ValueToFormatString splits at 100.
                    temp=temp.replaceAll(":", "");
                    warTemp=Integer.parseInt(temp);
                    }
            if (vFormat==XHGGMM){
                    temp=temp.replaceAll(":", "");
                    warTemp=Integer.parseInt(temp);
                    // Digits before the last two are the high part and the last two the low part:
                    // "12:30" becomes 1230, then 256*12+30 = 3102.
                    warTemp=256*(warTemp/100)+warTemp%100;
                    }
            if (vFormat==XHHHHLLLL){warTemp=Integer.parseInt(temp);}
            if (vFormat==XHHHHLLL){warTemp=Integer.parseInt(temp);}
            //---------------------------------------------
            if(warTemp>=vMin && warTemp<=vMax){
                war=warTemp;
                }
            else{
              // Out of range: error dialog, ErrKon true and the previous value returned.
              ErrKon=true;
              log("StringToValue -ERROR PROC - Nieprawid\u0142owy zakres parametru");
              JOptionPane.showMessageDialog(null,"Nieprawid\u0142owy zakres parametru","ERROR",JOptionPane.ERROR_MESSAGE);
                }
            }
        catch (Exception e){
            ErrKon=true;
            log("StringToValue -ERROR - Nieprawid\u0142owy zakres parametru ");
            JOptionPane.showMessageDialog(null,"Nieprawid\u0142owy zakres parametru\nB\u0142\u0105d konwersji","ERROR",JOptionPane.ERROR_MESSAGE);
            }
         return war;
        }
//------------------------------------------------------------------------------
public String getStringFromList(boolean KontrolaZakresu,int vWartosc){
        // Linear search for the first entry equal to vWartosc; "?" is returned when none matches.
        String war="?";
        ErrKon=false;
        int i=0;
        try {
             // Obs³uga parametrów typu lista
             for(i=0;i<PAR_ITEM;i++){
                 if(vWartosc==ListaWartosci[i]){
                   war=ListaOpisow[i];
                   break;
                   }
              }
             // i equals PAR_ITEM only when the loop ran to the end without a match, and the dialog
             // appears only when range checking is requested; setValue and the edit window always
             // pass false.
             if(i==PAR_ITEM && KontrolaZakresu==true){
                 ErrKon=true;
                 log("getStringFromList -ERROR PROC- Nieprawid\u0142owy zakres parametru ");
                 JOptionPane.showMessageDialog(null,"Nieprawid\u0142owy zakres parametru","ERROR",JOptionPane.ERROR_MESSAGE);} 
              return war;
            }
        catch(Exception e){
        ErrKon=true;
        log("getStringFromList - ERROR - Nieprawid\u0142owy zakres parametru ");
        JOptionPane.showMessageDialog(null,"Nieprawid\u0142owy zakres parametru","ERROR",JOptionPane.ERROR_MESSAGE);
        }
       return war;
}
//------------------------------------------------------------------------------
public int getIndexFromList(boolean KontrolaZakresu,int vWartosc){
        // Returns the position of the first matching raw value, or 0 when none matches, so the
        // combo then preselects the first entry.
        int war=0,i=0;
        ErrKon=false;
        try {
             // Obs³uga parametrów typu lista
             for(i=0;i<PAR_ITEM;i++){
                 if(vWartosc==ListaWartosci[i]){
                   war=i;
                   break;
                   }
              }
             if(i==PAR_ITEM && KontrolaZakresu==true){
                 ErrKon=true;
                 log("ERROR - Nieprawid\u0142owy zakres parametru");
                 JOptionPane.showMessageDialog(null,"Nieprawid\u0142owy zakres parametru","ERROR",JOptionPane.ERROR_MESSAGE);} 
              return war;
            }
        catch(Exception e){
        ErrKon=true;
        log("ERROR - Nieprawid\u0142owy zakres parametru");
        JOptionPane.showMessageDialog(null,"Nieprawid\u0142owy zakres parametru","ERROR",JOptionPane.ERROR_MESSAGE);
        }
       return war;
}
   //------------------------------------------------
   // APDialogEditPar - wpisywanie wartoœci
    public void APDialogEditPar(){  
        // Builds the edit window once: a titled panel in a 3x1 grid holding the input row, the
        // range row and the OK/ESC row. It is called from EdycjaParametru only while oknoDialogowe
        // is null.
        log("Init APDialogEditPar");
        oknoDialogowe=new JFrame();
        oknoDialogowe.setVisible(false);               // by zasloniêcie panelu
        oknoDialogowe.setBackground(ApletUSER.KOLOR_TLA);       // sta³e
        oknoDialogowe.setTitle("Edycja parametru");
        oknoDialogowe.setResizable(false); 
        oknoDialogowe.setSize(ROZ_FORM_W,ROZ_FORM_H);
         
        KL_OK = new javax.swing.JButton("OK");
        KL_OK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
            try {
                // Raising Edycja first makes setValue drop incoming values while the new one is
                // taken and written; it is lowered at the end of the handler.
                Edycja=true;
                log("Ustawianie parametru - klawisz OK");
                if(Format==LISTA){oknoDialogowe.setVisible(false);
                                  // The combo index maps back to the raw value at the same
                                  // position in ListaWartosci; this relies on APDialogSetList
                                  // inserting the items in list order.
                                  Wartosc=ListaWartosci[WartoscLista.getSelectedIndex()];
                                  log("warto\u015b\u0107 listy="+Wartosc);
                                  // Local-only parameters keep the new value in Wartosc without
                                  // any write.
                                  if(LOKAL_TYPE==false){
                                        log("zapis lista");
                                        // Hands a WRITE_REG USERRozkaz for register IndTab to
                                        // AddPriorRozkaz; the controller ID is read from
                                        // SerwerMDB.STEROWNIKI for this controller.
                                        ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab,Wartosc,true));
                                        //--------------------------------------
                                        // Autozapis parametru
                                            if(Autozapis) ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc);
                                        //--------------------------------------    
                                        setForeground(APParUSER.K_EDIT_PAR);
                                        // SetAktualizacja(3) follows every accepted write; the
                                        // label is recoloured K_EDIT_PAR, but its text is not
                                        // changed here and only updates with the next setValue.
                                        ApletUSER.SerwerMDB.SetAktualizacja(3);                // Feedback dla operatora
                                        // Tryb edycji aplikacji
                                        if(ApletUSER.TRYB_EDYCJI_APLIKACJI){
                                         // In application edit mode the value is also stored
                                         // straight into SerwerMDB, whatever Autozapis is set to.
                                         ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc);}
                                        }
                                 }
                else{               // standard parametr
                    // A parse or range failure sets ErrKon and returns the old Wartosc, so the
                    // window stays open for correction and nothing is written.
                    Wartosc=StringToValue(WartoscTekst.getText(),Wartosc,Min,Max,Format,K_TR,K_ZAL,K_WYL);
                    if(ErrKon==false){
                        oknoDialogowe.setVisible(false);
                        log("warto\u015b\u0107="+Wartosc);
                        if(LOKAL_TYPE==false){
                               log("zapis par");
                               // Splits the raw value across registers by decimal position. The
                               // same split is repeated for Autozapis and for application edit
                               // mode below, so a new format must be added to all three switches.
                               switch(Format){
                                   case XHLL:
                                         // XHLL example: 1234 is written as 12 to IndTab and 34 to
                                         // IndTab1.
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab,Wartosc/100,true));
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab1,Wartosc%100,true));
                                         break;
                                  case XHGGGGMM:
                                         // XHGGGGMM example: 12345678 is written as 12 to IndTab,
                                         // 3456 to IndTab1 and 78 to IndTab2.
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab,Wartosc/1000000,true));
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab1,(Wartosc%1000000)/100,true));
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab2,Wartosc%100,true));
                                         break;
                                  case XHGGMM:
                                         // XHGGMM packs the hours into the high byte. StringToValue
                                         // turns the text "10:30" into 256*10+30 = 2590, the same
                                         // form ValueToFormatString splits with /256 and %256.
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab,Wartosc,true));
                                         break;
                                   case XHHHHLLLL:
                                         // XHHHHLLLL example: 12345678 is written as 1234 and
                                         // 5678.
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab,Wartosc/10000,true));
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab1,Wartosc%10000,true));
                                         break;
                                   case XHHHHLLL:
                                         // XHHHHLLL example: 1234567 is written as 1234 and 567.
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab,Wartosc/1000,true));
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab1,Wartosc%1000,true));
                                         break;
                                   default:
                                         // X0, X10, X100 and X00 write the raw value to IndTab
                                         // alone.
                                         ApletUSER.SerwerMDB.AddPriorRozkaz(new USERRozkaz(TypSterownika, USERRozkaz.WRITE_REG,ApletUSER.SerwerMDB.STEROWNIKI[TypSterownika].ID, IndTab,Wartosc,true));
                                         break; 
                           }
                           //--------------------------------------
                            if(Autozapis){
                                      // Stores the same parts into SerwerMDB with setValue, using
                                      // the same split as the write commands above.
                                      switch(Format){
                                         case XHLL:
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc/100);
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab1, Wartosc%100);
                                               break;
                                         case XHGGGGMM:
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc/1000000);
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab1, (Wartosc%1000000)/100);
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab2, Wartosc%100);
                                               break;
                                          case XHGGMM:
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc);
                                               break;
                                         case XHHHHLLLL:
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc/10000);
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab1, Wartosc%10000);
                                               break;
                                         case XHHHHLLL:
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc/1000);
                                               ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab1, Wartosc%1000);
                                               break;
                                        default:
                                              ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc); 
                                  }
                              }
                            //---------------------------------------
                            setForeground(APParUSER.K_EDIT_PAR);
                            ApletUSER.SerwerMDB.SetAktualizacja(3);                // Feedback dla operatora
                            // Tryb edycji aplikacji
                            if(ApletUSER.TRYB_EDYCJI_APLIKACJI){
                                  // Third copy of the register split, used only in application
                                  // edit mode.
                                  switch(Format){
                                  case XHLL:
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc/100);
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab1, Wartosc%100);
                                        break;
                                  case XHGGGGMM:
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc/1000000);
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab1, (Wartosc%1000000)/100);
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab2, Wartosc%100);
                                        break;
                                  case XHGGMM:
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc);
                                        break;
                                  case XHHHHLLLL:
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc/10000);
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab1, Wartosc%10000);
                                        break;
                                  case XHHHHLLL:
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc/1000);
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab1, Wartosc%1000);
                                        break;
                                  default:
                                        ApletUSER.SerwerMDB.setValue(TypSterownika, IndTab, Wartosc); 
                                  }
                              }
                              //-----------------------------------------    
                            }
                        }
                    }
                // Also reached when ErrKon was set, so the flag is lowered whether or not the
                // value was accepted.
                Edycja=false;
                }
            catch(Exception ex){}
            }
        });
        KL_OK.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        KL_ESC= new javax.swing.JButton("ESC");
        KL_ESC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // ESC only hides the window; the typed text stays until APDialogSetValue
                // overwrites it on the next opening.
                oknoDialogowe.setVisible(false);
            }
        });
        KL_ESC.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        //-----------------------------------------------------------------------------------------
        JPanel Tlo=new  JPanel();
        Tlo.setBackground(ApletUSER.KOLOR_TLA);
        String Temp="";
        // The unit is added to the window title in brackets only when it is not empty, e.g.
        // "Temperature [C]".
        if("".equals(Jednostka))Temp="";
        else             Temp=" ["+Jednostka+"]";
        Tlo.setBorder(new javax.swing.border.TitledBorder(null,Nazwa+Temp,javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,javax.swing.border.TitledBorder.DEFAULT_POSITION,FONT_OPIS_PAR,K_OPIS_PAR));
        Tlo.setLayout(new java.awt.GridLayout(3,1,2,2));
        //-----------------------------------------------------------------------------------------
        JPanel PanelEdit=new JPanel();
        PanelEdit.setBackground(ApletUSER.KOLOR_TLA);
        JPanel PanelMinMax=new JPanel();
        PanelMinMax.setBackground(ApletUSER.KOLOR_TLA);
        // Lists get a non-editable combo, filled later by APDialogSetList; other formats get a
        // text field plus the range label.
        if(Format==LISTA){
             // Parametry typu LISTA
             WartoscLista=new JComboBox();
             WartoscLista.setBackground(ApletUSER.KOLOR_TLA);
             WartoscLista.setEditable(false);
             WartoscLista.setFont(new Font(FONT_NAME,Font.PLAIN,15));
             WartoscLista.setForeground(K_PAR);
             WartoscLista.setBackground(KT_PAR);
             WartoscLista.setMaximumSize(new java.awt.Dimension(170,25));
             WartoscLista.setMinimumSize(new java.awt.Dimension(170,25));
             WartoscLista.setPreferredSize(new java.awt.Dimension(170,25));
             PanelEdit.add(WartoscLista,BorderLayout.CENTER);
             }
        else{
            try {
            // wpisywany tekst
             WartoscTekst = new javax.swing.JTextField();
             WartoscTekst.setBackground(ApletUSER.KOLOR_TLA);
             WartoscTekst.setMaximumSize(new java.awt.Dimension(170,25));
             WartoscTekst.setMinimumSize(new java.awt.Dimension(170,25));
             WartoscTekst.setPreferredSize(new java.awt.Dimension(170,25));
             WartoscTekst.setHorizontalAlignment(SwingConstants.RIGHT);
             WartoscTekst.setFont(new Font(FONT_NAME,Font.PLAIN,15));
             WartoscTekst.setForeground(K_PAR);
             WartoscTekst.setBackground(KT_PAR);
            // Label z opisem max i  min wartoœci
             LabelMinMax.setBackground(ApletUSER.KOLOR_TLA);
             LabelMinMax.setFont(FONT_OPIS_PAR);
             String MinMaxText="Zakres nastaw (";
             // Range text example without Kombi: Min 50, Max 300 and X10 give "Zakres nastaw
             // (5.0...30.0)".
             MinMaxText=MinMaxText+ValueToFormatString(Min,Min,Max,Format,K_TR,K_ZAL,K_WYL); 
             // Kombi wy³¹czona zakres wyœwietlania            
             if(K_TR==KOMBI_WYL || K_TR==KOMBI_ZAL_WYL){
                 if(K_WYL<K_WYL_ZAKRES)MinMaxText=MinMaxText+", ";
                 else MinMaxText=MinMaxText+"...";
                 MinMaxText=MinMaxText+ValueToFormatString(K_WYL_ZAKRES,Min,Max,Format,K_TR,K_ZAL,K_WYL);
                 if(K_WYL>K_WYL_ZAKRES)MinMaxText=MinMaxText+", ";
                 else MinMaxText=MinMaxText+"...";}
             if(K_TR==KOMBI_ZAL || K_TR==KOMBI_ZAL_WYL)MinMaxText=MinMaxText+ValueToFormatString(K_ZAL_ZAKRES,Min,Max,Format,K_TR,K_ZAL,K_WYL);
             if(K_TR==NO_KOMBI)MinMaxText=MinMaxText+"...";
             MinMaxText=MinMaxText+ValueToFormatString(Max,Min,Max,Format,K_TR,K_ZAL,K_WYL)+")";
             LabelMinMax.setText(MinMaxText);
             PanelMinMax.add(LabelMinMax);
             // "?" is only a placeholder; APDialogSetValue replaces it with the current value
             // right after the window is built.
             WartoscTekst.setText("?");
             PanelEdit.add(WartoscTekst,BorderLayout.CENTER); 
             //-----------------------------------------------------------------------------------
             } 
             catch(Exception e){log("ERROR DialogEditPar");}
             }
        Tlo.add(PanelEdit);
        Tlo.add(PanelMinMax);
        //-----------------------------------------------------------------------------------------
        JPanel PanelButton=new JPanel();
        PanelButton.setBackground(ApletUSER.KOLOR_TLA);
        PanelButton.setLayout(new java.awt.GridLayout(1,3,1,1));
        PanelButton.add(KL_OK);
        JPanel NullPanel=new JPanel();
        NullPanel.setBackground(ApletUSER.KOLOR_TLA);
        PanelButton.add(NullPanel);
        PanelButton.add(KL_ESC);
        Tlo.add(PanelButton);
        //-----------------------------------------------------------------------------------------
        // dodawanie elementów
        oknoDialogowe.getContentPane().add(Tlo);
        oknoDialogowe.setSize(ROZ_FORM_W,ROZ_FORM_H);
    }
//-----------------------------------------------------------------------------
//-----------------------------------------------------------------------------
public void APDialogSetList(){
       // Items are inserted once, each at its own index, which keeps combo index i paired with
       // ListaWartosci[i] for the OK handler.
       for(int i=0;i<PAR_ITEM;i++){WartoscLista.insertItemAt(ListaOpisow[i],i);}
       WartoscLista.setSelectedIndex(getIndexFromList(false,Wartosc));
       log("Warto\u015b\u0107 wej\u015bciowa Listy="+Wartosc);
        }
//-----------------------------------------------------------------------------
public void APDialogSetValue(){
       try{  
           // On every opening the selection follows the current value; for text parameters the
           // range label is rebuilt, so changes to Min, Max or the K_ fields made after the first
           // opening appear.
           if(Format==LISTA){WartoscLista.setSelectedIndex(getIndexFromList(false,Wartosc));
                             log("Warto\u015b\u0107 wej\u015bciowa Listy="+Wartosc);}
           else{
             String MinMaxText="Zakres nastaw (";
             MinMaxText=MinMaxText+ValueToFormatString(Min,Min,Max,Format,K_TR,K_ZAL,K_WYL);
             // Kombi wy³¹czona zakres wyœwietlania            
             if(K_TR==KOMBI_WYL || K_TR==KOMBI_ZAL_WYL){
                 if(K_WYL<K_WYL_ZAKRES)MinMaxText=MinMaxText+", ";
                 else MinMaxText=MinMaxText+"...";
                 MinMaxText=MinMaxText+ValueToFormatString(K_WYL_ZAKRES,Min,Max,Format,K_TR,K_ZAL,K_WYL);
                 if(K_WYL>K_WYL_ZAKRES)MinMaxText=MinMaxText+", ";
                 else MinMaxText=MinMaxText+"...";}
             if(K_TR==KOMBI_ZAL || K_TR==KOMBI_ZAL_WYL)MinMaxText=MinMaxText+ValueToFormatString(K_ZAL_ZAKRES,Min,Max,Format,K_TR,K_ZAL,K_WYL);
             if(K_TR==NO_KOMBI)MinMaxText=MinMaxText+"...";
             MinMaxText=MinMaxText+ValueToFormatString(Max,Min,Max,Format,K_TR,K_ZAL,K_WYL)+")";
             LabelMinMax.setText(MinMaxText);
             // The field starts with the current value in display form, so a Kombi value shows its
             // label, which StringToValue turns back into the special value if OK is pressed with
             // it unchanged.
             WartoscTekst.setText(ValueToFormatString(Wartosc,Min,Max,Format,K_TR,K_ZAL,K_WYL));
             }
       }
       catch(Exception e){log("ERROR DialogEditPar");}
            }
//-----------------------------------------------------------------------------
public void SetAutozapis(boolean Zapis){
             // Read only in the OK handler, so it affects the next confirmed edit.
             Autozapis=Zapis;
            }
//-----------------------------------------------------------------------------
public void SetLokalType(boolean Lokal){
               // Takes effect at the next setNewValue call and the next OK; it does not reload the
               // value.
               LOKAL_TYPE=Lokal;
              }
//-----------------------------------------------------------------------------                   
public static void log(String msg){
        try{
                // All log output goes to standard output with the "Par MDB - " prefix.
                System.out.println("Par MDB - "+msg);
           }
        catch(Exception e){} 
          }
}
