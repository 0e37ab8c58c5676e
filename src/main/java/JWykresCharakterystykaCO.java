/*
 * Shows a characteristic as a line chart over a single row of parameter columns. The constructor
 * builds the chart on an empty series and fills a parameter strip with the three inherited column
 * panels Kolumna1..3, each seeded with a blank panel. AddPunkt1 and AddPunkt2 append each point's
 * X and Y parameter components from ApletUSER.SerwerMDB to that strip and store their numbers in
 * X1/Y1 and X2/Y2. Aktualizacja reads those four parameters' current values and rebuilds the
 * plotted series, so it depends on both AddPunkt calls having run; until then the handles default
 * to 0.
 */
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class JWykresCharakterystykaCO extends JParamPanel {

    JPanel          PanelParametry;
    JFreeChart      Wykres;    
    XYPlot          plot;//plash wykresu
    ValueAxis       axisY;
    ValueAxis       axisX;
    XYSeries        Punkty;
    XYDataset       DaneDoWykresu;
    XYSeriesCollection dataset = new XYSeriesCollection();        
    ChartPanel      PanelWykresu;

    JPanel PunktP1;
    JPanel PunktP2;
    
    String  NazwaWykresu;
    /**
     * Each is a parameter number passed to SerwerMDB.getParametr, not a value; AddPunkt1 fills
     * X1/Y1 and AddPunkt2 fills X2/Y2.
     */
    int X1,X2,Y1,Y2; //uchwyty do parametrow

    /**
     * The superclass's third argument is always false here; NazwaWyk names the chart title and
     * first series, and Xlabel and Ylabel name the axes.
     */
    public JWykresCharakterystykaCO(int NumerPanela, boolean PanelSerwisowy, String NazwaPanela,String NazwaWyk,String Xlabel, String Ylabel) {
        super(NumerPanela,PanelSerwisowy,false,NazwaPanela);
                        
        SetWykresType(true);// nalezy ustawic zeby wykryl ze ma wykres zeby aktualizowac wykres a nie labelki
        //ustawiamy kolor tla
        this.setBackground(ApletUSER.KOLOR_TLA);

        KL_PARAM.setToolTipText(NazwaPanela);//tool tipText
        
        NazwaWykresu=NazwaWyk;
        
        //w pierwszym wierszu wykres liniowy, w drugim panel z parametrami
        this.setLayout(new GridLayout(2, 1, 5, 5));

            Punkty = new XYSeries( NazwaWykresu );

                    dataset = new XYSeriesCollection();
                    // The chart stays bound to this collection; Aktualizacja only empties and
                    // refills it, so the chart follows every update without being rebuilt.
                    dataset.addSeries( Punkty );

                    // Arguments after the orientation turn the legend off, tooltips on and URL
                    // generation off.
                    Wykres = ChartFactory.createXYLineChart(   NazwaWyk,
                                                                Xlabel,
                                                                Ylabel,
                                                            dataset,
                                                            PlotOrientation.VERTICAL,
                                                                    false,
                                                                    true,
                                                                    false);

        Wykres.setBackgroundPaint( ApletUSER.KOLOR_TLA );
                    PanelWykresu = new ChartPanel( Wykres );//zakładamy na wykres panel
                    PanelWykresu.setPopupMenu( null );//w ten sposób wyłaciczmy menu kontekstowe
                    
                    //Okreslamy jak maja sie rysowac punkty i linia
                
                    XYItemRenderer rend = Wykres.getXYPlot().getRenderer();
                    // The cast holds only if createXYLineChart installed a StandardXYItemRenderer;
                    // any other renderer raises ClassCastException here. setPlotShapes(true) adds
                    // a marker at every data point.
                    StandardXYItemRenderer rr = ((StandardXYItemRenderer) rend);
                    rr.setPlotShapes(true);
                    
                    //Okreslamy ranges
                     plot = Wykres.getXYPlot();                                       

                    axisX = plot.getDomainAxis();   
                    // Auto range is turned off so the axis does not rescale each time Aktualizacja
                    // replaces the points.
                    axisX.setAutoRange(false);
                    axisX.setRange(0, 90);//ustawia zakres wyswietlanych wartosci             
                    
                    
                    axisY = plot.getDomainAxis();  
                    axisY.setAutoRange(false);
                    axisY.setRange(-40, 40);//ustawia zakres wyswietlanych wartosci              
       
        
        PanelWykresu.setMaximumSize(new Dimension(1074, 30));
        PanelWykresu.setMinimumSize(new Dimension(1074, 30));
        PanelWykresu.setPreferredSize(new Dimension(1074, 30));

        // GridLayout ignores the "North" and "South" strings; add order alone puts the chart in
        // row one and the parameter strip in row two.
        this.add("North", PanelWykresu );
        
       //Dodanie panelu parametrow do layoutu
        PanelParametry= new JPanel();
        PanelParametry.setBackground( ApletUSER.KOLOR_TLA );
        
        // One fixed row makes GridLayout use as many columns as there are components: three for
        // the Kolumna panels, then one more for each AddPunkt panel, five after both calls.
        PanelParametry.setLayout(new GridLayout(1, 3, 5, 5));
        
        // Kolumna1..3 are inherited from JParamPanel; adding them here puts them inside the
        // parameter strip.
        Kolumna1.setBackground( ApletUSER.KOLOR_TLA );
        PanelParametry.add(Kolumna1);  
        JPanel NullPanel1 = new JPanel();
        NullPanel1.setBackground( ApletUSER.KOLOR_TLA );
        Kolumna1.add(NullPanel1);  // zeby kolumna runkcjonowala tam musza byc komponenty
                     
        Kolumna2.setBackground( ApletUSER.KOLOR_TLA );
        PanelParametry.add(Kolumna2);
        JPanel NullPanel2 = new JPanel();
        NullPanel2.setBackground( ApletUSER.KOLOR_TLA );
        Kolumna2.add(NullPanel2);  // zeby kolumna runkcjonowala tam musza byc komponenty
        
        Kolumna3.setBackground( ApletUSER.KOLOR_TLA );
        PanelParametry.add(Kolumna3); 
        JPanel NullPanel3 = new JPanel();
        NullPanel3.setBackground( ApletUSER.KOLOR_TLA );
        Kolumna3.add(NullPanel3);  // zeby kolumna runkcjonowala tam musza byc komponenty 
        
        this.add("South",PanelParametry);
        
    }
    /**
     * Builds a one-row panel with the first point's X and Y parameter components, appends it to
     * the strip and records the two parameter numbers.
     */
    public void AddPunkt1(int x1_p,int y1_p,String Nazwa) 
        {try{
            PunktP1=new JPanel();
            PunktP1.setBackground( ApletUSER.KOLOR_TLA );
            PunktP1.setLayout(new GridLayout(1, 2, 5, 5));
           
            PunktP1.add(ApletUSER.SerwerMDB.getParametr(x1_p));
            PunktP1.add(ApletUSER.SerwerMDB.getParametr(y1_p));
            
            PanelParametry.add(PunktP1);
           
            // Stored after the add, so X1/Y1 change only once both lookups and the add have
            // succeeded.
            X1=x1_p;
            Y1=y1_p;   
          
            }
        catch(Exception e){
                        }
    }
    /**
     * Same steps for the second point, appending another strip column and filling X2/Y2.
     */
    public void AddPunkt2(int x2_p,int y2_p,String Nazwa) 
        {try{
            PunktP2=new JPanel();
            PunktP2.setBackground( ApletUSER.KOLOR_TLA );
            PunktP2.setLayout(new GridLayout(1, 2, 5, 5));
           
            PunktP2.add(ApletUSER.SerwerMDB.getParametr(x2_p));
            PunktP2.add(ApletUSER.SerwerMDB.getParametr(y2_p));
            
             PanelParametry.add(PunktP2);
             
            X2=x2_p;
            Y2=y2_p;              
            
            }
        catch(Exception e){
                        }
       
    }
     /**
      * Recomputes the line from the parameters' current values; removeAllSeries and addSeries each
      * fire a dataset change, which makes the chart redraw.
      */
     public void Aktualizacja()
    {
       
           ApletUSER.log("Aktualizacja wykresu ");

                    dataset.removeAllSeries();
                   
                    // A new series per call, keyed "f"; the key never shows because the legend is
                    // off.
                    Punkty = new XYSeries("f");

                                //stała wartość Y1 do punktu 1, odcinek do punktu 2, dalej stała wartość Y2
                                Punkty.add(-40, ApletUSER.SerwerMDB.getParametr(Y1).getValue());                          
                                // Example: X1=10, Y1=5, X2=20, Y2=15 plots (-40,5), (10,5),
                                // (10,5), (20,15), (40,15): level at 5 until 10, rising to 15 at
                                // 20, level again to 40. XYSeries made with only a key keeps
                                // points sorted by x, so if X1 exceeds X2 or a value lies outside
                                // -40..40 the points are joined in a different order.
                                Punkty.add(ApletUSER.SerwerMDB.getParametr(X1).getValue(), ApletUSER.SerwerMDB.getParametr(Y1).getValue());  
                                Punkty.add(ApletUSER.SerwerMDB.getParametr(X1).getValue(), ApletUSER.SerwerMDB.getParametr(Y1).getValue());  
                                Punkty.add(ApletUSER.SerwerMDB.getParametr( X2).getValue(), ApletUSER.SerwerMDB.getParametr( Y2).getValue());  
                                Punkty.add(40, ApletUSER.SerwerMDB.getParametr( Y2).getValue());
                    
                                dataset.addSeries( Punkty );
          
    }
  }
