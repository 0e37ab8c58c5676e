/*
 * Runs a background client that keeps one TCP link to a server, logs in, then takes USERRozkaz
 * requests from a queue. It sends each request as a serialized object and reads the typed reply
 * into per-controller register arrays, status counters, the login panel's module list or a
 * CachedRowSet. When the queue is empty, the loop refreshes ApletUSER panels once a second and, on
 * counters, queues full register and status reads. Other threads feed the queue through the
 * synchronized Add methods and use getValue/setValue on the cached registers. The shared flags
 * SystemStatus, PolaczenieTCP and ZamknijPolaczenieTCP decide whether the loop opens, uses or
 * closes the socket. Controllers must be added with AddSterownik before parameters that mark their
 * registers.
 */
import com.sun.rowset.CachedRowSetImpl;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Meant to run on its own thread; run loops forever, so the only way to pause traffic is through
 * SystemStop, SystemStart and Reconect.
 */
class USERSystem implements Runnable
{
  /**
   * SetPostepLogowania appends to Tekst2, so Tekst2 must be assigned before that method is called.
   */
  public JLabel      Tekst1,Tekst2,Tekst3;
  private JButton    KL_OK;
  /**
   * Progress counter shared by all instances; SetPostepLogowania wraps it from 21 back to 0.
   */
  public static int  Postep=0;
  /**
   * While this is true, SetPostepLogowania does nothing.
   */
  private boolean    StanKomunikacjiLAN=false;

  /**
   * Adres[0] is the first address ClientOpen tries and Adres[1] the fallback, so the array needs
   * two entries. Any exception here is only logged, which leaves later fields null.
   */
  public USERSystem(String[] AdresIP ,int PortIP)
  {try {Adres=AdresIP;
        Port=PortIP; 
        // The loop does not connect until SystemStart or a Reconect call sets this to true.
        SystemStatus=false;
        // With this true, the first pass of run calls ClientClose, which sets it back to false.
        ZamknijPolaczenieTCP=true;
        ListaRozkazow=new LinkedList();
        ListaRozkazow.clear();
        // Kod encodes the login text in ClientOpen.
        Kod=new APSECsys();
        // Each READ_DB reply replaces this row set in readODP.
        GLOBAL_CRS=new CachedRowSetImpl();
       }
  catch(Exception ex){log("ERROR Init MDBSystem.");}
 }
        
/**
 * Each pass opens a socket if needed and drains queued requests until a failure sets
 * ZamknijPolaczenieTCP. It then closes the socket and waits briefly before the next pass can
 * reconnect.
 */
public void run()
 {
  // Reset for each connection and incremented for each handled request.
  int LiczPetli;
  // Counts the 500 ms waits after a close.
  int licznik;
  while(true)
   {try{Thread.sleep(10);}
       catch(Exception ex){}
    try     
     {if((PolaczenieTCP==false) && (SystemStatus==true)){ClientOpen();}
      if (PolaczenieTCP==true)
       {try{LiczPetli=0; 
            // Stays here for the whole connection; send and read failures, SystemStop and Reconect
            // end it by setting ZamknijPolaczenieTCP.
            try{while (ZamknijPolaczenieTCP==false)
                 {Rozkaz=GetRozkaz();
                  if(Rozkaz!=null)
                   {log("Rozkaz: ster="+Rozkaz.sterownik+" id="+Rozkaz.id+">"+Rozkaz.fun+","+Rozkaz.adr+","+Rozkaz.val);                   
                    // Black marks the request as pending, so an earlier green or red result does
                    // not linger.
                    ApletUSER.LabelStatusAPK.setForeground(Color.black);
                    try{if (Client.isConnected()==false)
                         {ZamknijPolaczenieTCP=true;
                          // Makes the close path pause before the next connection attempt.
                          CzekajPoZamknieciuPolaczenia=true;
                          log("ERROR Client.isConnected");
                          break;
                         }
                        }
                    catch (Exception ex){log("ERROR TEST Client.isConnected");ZamknijPolaczenieTCP=true;}
                    // The request's fun selects the handler. USERread, USERreadDB and USERwrite
                    // all send the Rozkaz field itself, so it must not change until the handler
                    // returns.
                    if(Rozkaz.fun==USERRozkaz.READ_REG)
                     {
                      ApletUSER.LabelStatusAPK.setText("Aktualizacja rejestrów...");
                      if(USERread()!=true)
                       {CzekajPoZamknieciuPolaczenia=true;
                        // Status 0 makes StatusKomunikacji show this controller as unavailable.
                        STEROWNIKI[Rozkaz.sterownik].StatusREG=0;
                        ApletUSER.LabelStatusAPK.setForeground(Color.red);
                        ApletUSER.LabelStatusAPK.setText("Aktualizacja rejestrów...ERR");
                       }
                      else {ApletUSER.LabelStatusAPK.setForeground(Color.green);ApletUSER.LabelStatusAPK.setText("Aktualizacja rejestrów...OK");}
                     }

                     // Unlike READ_REG, a failed full read is put back at the tail of the queue
                     // and retried later.
                     if(Rozkaz.fun==USERRozkaz.READ_REG_ALL)
                     {
                      ApletUSER.LabelStatusAPK.setText("Aktualizacja rejestrów...");
                      if(USERread()!=true)
                       {AddRozkaz(Rozkaz);
                        CzekajPoZamknieciuPolaczenia=true;
                        STEROWNIKI[Rozkaz.sterownik].StatusREG=0;
                        ApletUSER.LabelStatusAPK.setForeground(Color.red);
                        ApletUSER.LabelStatusAPK.setText("Aktualizacja rejestrów...ERR");
                       }
                      else {ApletUSER.LabelStatusAPK.setForeground(Color.green);ApletUSER.LabelStatusAPK.setText("Aktualizacja rejestrów...OK");}
                     }
                    
                    if(Rozkaz.fun==USERRozkaz.READ_STAT)
                     {ApletUSER.LabelStatusAPK.setText("Aktualizacja statusów...");
                      if(USERread()!=true)
                       {CzekajPoZamknieciuPolaczenia=true;
                        STEROWNIKI[Rozkaz.sterownik].StatusREG=0;
                        ApletUSER.LabelStatusAPK.setForeground(Color.red);
                        ApletUSER.LabelStatusAPK.setText("Aktualizacja statusów...ERR");
                       }
                      else {ApletUSER.LabelStatusAPK.setForeground(Color.green);ApletUSER.LabelStatusAPK.setText("Aktualizacja statusów...OK");}
                      
                     }
                    
                       
                       // Rozkaz.val doubles as a retry counter and a failure does not close the
                       // link. Starting from 0, failures raise it to 1, 2 and 3, and each time the
                       // request is put back at the head. The fourth failure makes it 4 and the
                       // request is dropped, so there are four attempts in all.
                       if(Rozkaz.fun==USERRozkaz.READ_DB )
                       {ApletUSER.LabelStatusAPK.setText("Odczyt danych z bazy...");
                       log("Rozkaz.fun==USERRozkaz.READ_DB");
                        if(USERreadDB()!=true)
                         {if((++Rozkaz.val)<4)
                           {AddPriorRozkaz(Rozkaz);
                            log("ponowienie AddPriorRozkaz         READ_DB");
                           }  
                          ApletUSER.LabelStatusAPK.setForeground(Color.red);
                          ApletUSER.LabelStatusAPK.setText("Odczyt danych z bazy...ERR");
                         }
                        else {ApletUSER.LabelStatusAPK.setForeground(Color.green);ApletUSER.LabelStatusAPK.setText("Odczyt danych z bazy...OK");}  
                       }


                       // The module list is the first reply after login. If it fails, the system
                       // is disabled; if it succeeds, the login panel is told.
                       if(Rozkaz.fun==USERRozkaz.READ_MOD_LIST )
                       {ApletUSER.LabelStatusAPK.setText("Odczyt listy sterowników...");
                        if(USERread()!=true)
                         {SystemStop(false);
                          ApletUSER.LabelStatusAPK.setForeground(Color.red);
                          ApletUSER.LabelStatusAPK.setText("Odczyt listy sterowników...ERR");
                          JOptionPane.showMessageDialog(null,"Logowanie nieudane!","ERROR",javax.swing.JOptionPane.ERROR_MESSAGE);
                         }
                        else 
                         {ApletUSER.LabelStatusAPK.setForeground(Color.green);
                          ApletUSER.LabelStatusAPK.setText("Odczyt listy sterowników...OK");
                          JPanelLogowania.LogowanieOK();
                         }
                       }
                     
                    // The connection is stopped after a reset whether or not the reset worked, and
                    // it stays stopped until SystemStart or Reconect.
                    if(Rozkaz.fun==USERRozkaz.RESET_SERVER)
                     {ApletUSER.LabelStatusAPK.setText("Reset serwera...");
                      if(USERread()!=true)
                       {ApletUSER.LabelStatusAPK.setForeground(Color.red);
                        ApletUSER.LabelStatusAPK.setText("Reset serwera...ERR");
                        SystemStop(false);
                        JOptionPane.showMessageDialog(null,"Reset serwera nieudany!","ERROR",javax.swing.JOptionPane.ERROR_MESSAGE);
                       }
                      else 
                       {ApletUSER.LabelStatusAPK.setForeground(Color.green);
                        ApletUSER.LabelStatusAPK.setText("Reset serwera...OK");
                        SystemStop(false);
                        JOptionPane.showMessageDialog(null,"Reset serwera zakończony powodzeniem!","INFO",javax.swing.JOptionPane.INFORMATION_MESSAGE);  
                       }
                     }                    
                    
                    
                    
                    // When UPRAWNIENIA is below 10, a write request is taken off the queue and
                    // nothing is sent.
                    if((Rozkaz.fun==USERRozkaz.WRITE_REG) && (UPRAWNIENIA>=10))
                     {log("--------------------------------------------------");
                      ApletUSER.LabelStatusAPK.setText("Zapis rejestrów...");
                      if(USERwrite()!=true)
                       {ApletUSER.LabelStatusAPK.setForeground(Color.red);
                        ApletUSER.LabelStatusAPK.setText("Zapis rejestrów...ERR");
                        CzekajPoZamknieciuPolaczenia=true;
                        STEROWNIKI[Rozkaz.sterownik].StatusREG=0;
                        // Rozkaz.info decides whether a failed write shows a dialog.
                        if(Rozkaz.info==true){JOptionPane.showMessageDialog(null,"Zmiana parametru nieudana!","ERROR",javax.swing.JOptionPane.ERROR_MESSAGE);}}
                      else {ApletUSER.LabelStatusAPK.setForeground(Color.green);
                            ApletUSER.LabelStatusAPK.setText("Zapis rejestrów...OK");
                           }
                      log("--------------------------------------------------");
                     }
                    
                   LiczPetli++;
                   // TIME_NEXT_COMAND (200 ms) spaces consecutive requests.
                   try{Thread.sleep(TIME_NEXT_COMAND);}
                       catch(Exception ex){}
                  } 
                else
                 {try
                  {ApletUSER.AktualizacjaProgramow();
                   ApletUSER.AktualizacjaPaneli();
                   ApletUSER.AktualizacjaZakresowKomponentow();
                   // The counter is 0 only on the first idle pass after a refresh cycle. By then
                   // the reads queued by that cycle have been handled, so parameters are rebuilt
                   // from fresh registers.
                   if (LicznikAktualizacji==0)
                    {AktualizacjaParametrow();
                     ApletUSER.AktualizacjaKomponentow();
                    }
                    // The counter starts at AKTUALIZACJA+1 (46), so the first idle pass goes
                    // straight to 47 and queues reads. After a reset to 0 it takes 46 idle passes,
                    // about 46 s, to pass 45 again.
                    if((++LicznikAktualizacji)>AKTUALIZACJA)  
                     {STEP++; 
                      ApletUSER.DodatkoweRozkazy();
                      AktualizacjaWszystkichRejestrow();
                      AktualizacjaStatusow();
                      // OffsetAktualizacji comes from SetAktualizacja(int). For example, with
                      // time=10 the counter is 35 and the offset is 35. The cycle fires after 11
                      // passes and resets to 35, and the next one also comes 11 passes later. The
                      // offset is then cleared, so the counter returns to 0.
                      if(OffsetAktualizacji>0){LicznikAktualizacji=OffsetAktualizacji;}
                      else {LicznikAktualizacji=0;}
                      OffsetAktualizacji=0;
                     }
                   // Charts are refreshed on every 181st idle pass.
                   if ((++LicznikAktualizacjiWykresow)>AKTUALIZACJA_WYKRESOW)
                     {ApletUSER.AktualizacjaWykresow(false);
                      LicznikAktualizacjiWykresow=0;
                     }
                   try{Thread.sleep(1000);}
                   catch(Exception ex){}
                  }
                  catch(Exception exc){log("ERROR Aktualizacje");}
                  // The status label is rebuilt on every idle pass.
                  StatusKomunikacji(); 
                 }  
                }
            }
         catch(Exception ex){log("ERROR analiza Rozkaz");}
        }
    catch(Exception ex){ZamknijPolaczenieTCP=true;}  
   }
  }
  catch(Exception ex){ZamknijPolaczenieTCP=true;}
  // Close path: ClientClose, then up to three 500 ms waits (licznik 1, 2, 3; the third exceeds 2)
  // if a failure asked for a pause. The wait ends early if SystemStatus is cleared.
  if(ZamknijPolaczenieTCP==true)
   {ClientClose();
    licznik=0;
    while((CzekajPoZamknieciuPolaczenia==true) && (SystemStatus==true))
       {try{Thread.sleep(500);}catch(Exception e){}
        if((++licznik)>2){CzekajPoZamknieciuPolaczenia=false;}
       }
    // Cleared even when the wait was skipped, so the next failure starts from false.
    CzekajPoZamknieciuPolaczenia=false;
   }
  }  
}
//****************************************************************************** 

public void log(String mess)
{try{System.out.println("MDB System : "+mess);}
 catch(Exception ex){}
}
//****************************************************************************** 
public String GetAdresIP()
{return Adres[0];
}
//******************************************************************************
public int GetPort()
{return Port;
}
//******************************************************************************
public void Reconect()
{ZamknijPolaczenieTCP=true;
 // The inner loop ends and closes the socket, and the enabled flag makes the next pass reconnect.
 SystemStatus=true;
}
//****************************************************************************** 
public void Reconect(String AdresIP)
{Adres[0]=AdresIP;
 ZamknijPolaczenieTCP=true;
 SystemStatus=true;
}
//******************************************************************************
public void Reconect(String AdresIP, int PortIP)
{Port=PortIP;
 Adres[0]=AdresIP;
 ZamknijPolaczenieTCP=true;
 SystemStatus=true;
}

//****************************************************************************** 
public synchronized void AddRozkaz(Object obj)
{try{ListaRozkazow.addLast(obj);
     LicznikRozkazow++;
     log("AddRozkaz "+obj);
    }
 catch(Exception ex){log("ERROR AddRozkaz");}
}
//****************************************************************************** 
public synchronized void AddPriorRozkaz(Object obj)
{try{ListaRozkazow.addFirst(obj);
     LicznikRozkazow++;
     log("AddPriorRozkaz="+obj);
    }
 catch(Exception ex){log("ERROR AddPriorRozkaz");}
}
//****************************************************************************** 
public synchronized USERRozkaz GetRozkaz()
{USERRozkaz Rozkaz=null;
 try           
 {Rozkaz=(USERRozkaz)ListaRozkazow.getFirst();
  ListaRozkazow.removeFirst();
  LicznikRozkazow--;
 }  
 catch (Exception ex){}
 return Rozkaz;
}
//****************************************************************************** 
public void ClearRozkaz()
{int i=0;
 // removes until the list is empty and removeFirst throws
 try{while(true)
      {ListaRozkazow.removeFirst();
       log("remove "+i);
      }
    }
 catch(Exception ex){}
 // The counter is set to 0 after the list has been emptied.
 LicznikRozkazow=0;
}
//****************************************************************************** 
public synchronized int GetLicznikRozkazow()
{return LicznikRozkazow;
}
//****************************************************************************** 
public synchronized void SetLicznikRozkazow(int Value)
{LicznikRozkazow=Value;
}
//****************************************************************************** 
public Socket Client;
/**
 * True from the moment ClientOpen sends the login until ClientClose.
 */
public boolean PolaczenieTCP=false;
/**
 * Holds the result of the last read or write exchange.
 */
public boolean PolaczenieMDB=false;
/**
 * Enable flag: while true, run reconnects whenever PolaczenieTCP is false.
 */
public boolean SystemStatus=true;
/**
 * Stays true until a login has been sent. While it is true, more than 10 connect attempts
 * (LicznikPolaczen>10) call SystemStop(true).
 */
public boolean NowePolaczenie=true;
public boolean CzekajPoZamknieciuPolaczenia=false;
 
private LinkedList ListaRozkazow;
/**
 * Starts at -1; AktualizacjaRejestrow raises a negative value to 0.
 */
public int LicznikRozkazow=-1;
/**
 * Counts attempts since the last ClientClose, which resets it.
 */
public int LicznikPolaczen=0;
 
/**
 * Number of idle passes, about one second each, between full register and status refreshes.
 */
public int AKTUALIZACJA=45;
/**
 * Starting above the threshold makes the first idle pass start a refresh cycle.
 */
public int LicznikAktualizacji=AKTUALIZACJA+1;
public int OffsetAktualizacji=0;

public int AKTUALIZACJA_WYKRESOW=180;
public int LicznikAktualizacjiWykresow=0;

/**
 * The request in progress. sendData and readODP read this field instead of taking a parameter, so
 * only the run thread should assign it.
 */
public USERRozkaz Rozkaz=null;
public boolean ZamknijPolaczenieTCP=false;

/**
 * Created only after the server has sent bytes, because ObjectInputStream reads a stream header in
 * its constructor.
 */
private ObjectInputStream  m_InputStream;
private ObjectOutputStream m_OutputStream;
private APSECsys           Kod;

private String[]         Adres;
private int              Port=9020;
/**
 * Milliseconds to pause between failed attempts; ClientOpen sets it to 100.
 */
private int              ERROR_TIME_OUT=200;
/**
 * Milliseconds readODP waits for a reply; ClientOpen sets it to 5000.
 */
private int              TIME_OUT=1000;
private int              TIME_NEXT_COMAND=200;
/**
 * Attempts per read or write. It is static, so every instance shares it; ClientOpen sets it to 2.
 */
private static int       MBD_ERROR=3;

public int LicznikWyslanychRozkazow=0;
public int LicznikOdebranychRozkazow=0;
 
/**
 * Returns false, and asks for a close, if the socket is down or writing throws.
 */
public boolean sendData()
{boolean       Status=false;
 try{
     log("sandData "+Rozkaz.db);
     try{if (Client.isConnected()==false)
          {ZamknijPolaczenieTCP=true;
           log("ERROR sendData - Client.isConnected");
           return false;
          }
         }
     catch (Exception ex){log("ERROR TEST Client.isConnected");ZamknijPolaczenieTCP=true;}
     
     // Throws away bytes that are already waiting, so the next readInt in readODP reads the reply
     // to this request and not a leftover.
     ClearInput();
     
     m_OutputStream.writeObject(Rozkaz);
     // The output is buffered, so the request only leaves after flush.
     m_OutputStream.flush();
     LicznikWyslanychRozkazow++;
     Status=true;
    } 
 catch (Exception exc)
  {log("ERROR sendData: "+exc);
   ZamknijPolaczenieTCP=true;
  }
 return Status;
}
//****************************************************************************** 
public final int unsignedByteToInt(byte b) 
{return b & 0xFF;}

//****************************************************************************** 
boolean TimeOut=true;
/**
 * Repeats send-and-read up to MBD_ERROR times, pausing ERROR_TIME_OUT after each failure. With the
 * values ClientOpen sets, that means two attempts 100 ms apart. Success jumps LiczBledow past the
 * limit to leave the loop.
 */
public boolean USERread()
{boolean       Stat=false;
 try
  {int  LiczBledow=0;
   while(LiczBledow<MBD_ERROR)
    {if (sendData()){Stat=readODP();}
     if (Stat){LiczBledow=MBD_ERROR+1;}
     else  {Thread.sleep(ERROR_TIME_OUT);}
     LiczBledow++;
    } 
  }    
 catch(Exception ex)
  {log("ERROR USERread");}
  
 // Records the outcome of the last exchange.
 PolaczenieMDB=Stat;
 return Stat;
} 
//******************************************************************************
public boolean USERreadDB()
{boolean       Stat=false;
 log("USERreadDB...................");
 try
  {int  LiczBledow=0;
    {if (sendData()){Stat=readODP();}
     if (Stat) 
      {log("Stat OK");
       LiczBledow=11; 
       // Runs under this object's lock, which the synchronized queue methods also take.
       synchronized(this){Stat=ApletUSER.ObslugaFunkcjiDB(Rozkaz.id);}
      }
     else  
      {LiczBledow++;
       log("USERreadDB Stat ERROR "+LiczBledow);
       Thread.sleep(ERROR_TIME_OUT);
      }
    } 
  }    
 catch(Exception ex)
  {log("ERROR USERread");}
  
 PolaczenieMDB=Stat;
 if(Stat==false){log("Połączenie z baza danych nie powiodło się !");}
 return Stat;
} 
//******************************************************************************
public boolean USERwrite()
{boolean       Stat=false;
 try
  {int  LiczBledow=0;
   while(LiczBledow<MBD_ERROR)
    {if (sendData()){Stat=readODP();}
     if (Stat){LiczBledow=MBD_ERROR+1;}
     else  {Thread.sleep(ERROR_TIME_OUT);}
     LiczBledow++;
    } 
  }    
 catch(Exception ex)
  {log("ERROR USERwrite");}
  
 PolaczenieMDB=Stat;
 return Stat;
} 
//******************************************************************************
public boolean readODP()
{boolean        Status=false;
 
 try{try{if (Client.isConnected()==false)
           {ZamknijPolaczenieTCP=true;
            return false;
           }
         }
     catch (Exception ex){log("ERROR TEST Client.isConnected");ZamknijPolaczenieTCP=true;}
     
     
     TimeOut=true;
     // A helper thread polls available() every 50 ms and clears TimeOut when bytes arrive; join
     // bounds the wait.
     Thread t = new Thread()
      {public void run()
       {try 
        {while(Client.getInputStream().available()<1){try{Thread.sleep(50);}catch(Exception e){}}
         TimeOut=false;return;
        } 
        catch (Exception ex){}
       }
      };
     t.start();
     int time=0;
     // READ_DB gets 3000 ms more. With TIME_OUT at 5000, the wait is up to 8000 ms.
     if(Rozkaz.fun==USERRozkaz.READ_DB ){time=3000;}
     t.join(TIME_OUT+time);
     if(TimeOut==false)
     {
      // A short pause after the first bytes appear, before the blocking reads start.
      try{Thread.sleep(50);}
      catch(Exception exc){}
      int fun=m_InputStream.readInt();
      log("TIMEOUT OK    funkja zwrotna="+fun);
      
      // A reply for another function leaves Status false and is only logged.
      if (fun==Rozkaz.fun)
       {int kod=m_InputStream.readInt();
        // Any code other than OK fails the exchange; BRAK_UPRAWNIEN also shows a dialog.
        if(kod!=USERRozkaz.OK){log("kod wykonania ERROR: "+kod); if (kod==USERRozkaz.BRAK_UPRAWNIEN){JOptionPane.showMessageDialog(null,"Brak uprawnień!","ERROR",javax.swing.JOptionPane.ERROR_MESSAGE);}return false;}
        else log("kod wykonania OK");
        int ile=m_InputStream.readInt();
        // A count below 1 is rejected for every function, including those that read no values.
        if(ile<1){log("ODP ERROR ile <1 "+ile);return false;}  
//----------------------------------- odczyt rejestrów od adresu początkowego -----------        
        if(fun==USERRozkaz.READ_REG)
         {try{
             // Register addresses start at 4000. For example, adr=4010 with ile=3 fills
             // REG_DATA[10..12], and each int is cut to a short.
             synchronized(STEROWNIKI[Rozkaz.sterownik].REG_DATA)
              {int adr=Rozkaz.adr-4000; 
               for(int i=0;i<ile;i++)
                {STEROWNIKI[Rozkaz.sterownik].REG_DATA[adr+i]=(short)m_InputStream.readInt();
                }
              }
             }      
           catch(Exception ex) {log("ERROR READ_REG");return false;}
         }
         
         if(fun==USERRozkaz.READ_REG_ALL)
         {try{
             synchronized(STEROWNIKI[Rozkaz.sterownik].REG_DATA)
              {
               Dane_ReadAll dane=(Dane_ReadAll)m_InputStream.readObject();
               // The whole array reference is replaced by the received one, together with the
               // controller's status.
               STEROWNIKI[Rozkaz.sterownik].REG_DATA=dane.REG_DATA;
               STEROWNIKI[Rozkaz.sterownik].StatusREG=dane.StatusKomonikacji;
              }
             }      
           catch(Exception ex) {log("ERROR READ_REG_ALL");return false;}
          }
//----------------------------------- odczyt rejestrów statusu -----------        
        if(fun==USERRozkaz.READ_STAT)
         {
          // Exactly 12 values are expected: two ints (the status register and StatusREG) followed
          // by ten long counters.
          try{if(ile!=12){log("ODP ERROR ile !2");return false;}
              STEROWNIKI[Rozkaz.sterownik].REG_DATA[STEROWNIKI[Rozkaz.sterownik].REG_STATUS-4000]=(short)m_InputStream.readInt();
              STEROWNIKI[Rozkaz.sterownik].StatusREG=(short)m_InputStream.readInt();
              STEROWNIKI[Rozkaz.sterownik].LicznikPolaczen=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LiczWyslanych=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LiczOdebranych=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LicznikErrorID_RAMKI=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LicznikErrorTIMEOUT=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LicznikErrorBYTE=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LicznikErrorADR=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LicznikErrorFUN=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LicznikErrorCRC=m_InputStream.readLong();
              STEROWNIKI[Rozkaz.sterownik].LicznikErrorMDB=m_InputStream.readLong();
              log("ODP READ_STAT "+Rozkaz.sterownik+", ->"+STEROWNIKI[Rozkaz.sterownik].REG_DATA[STEROWNIKI[Rozkaz.sterownik].REG_STATUS-4000]);
             }
           catch(Exception ex) {log("ERROR READ_STAT");return false;}
         }
         
         
        // Fills the login panel: ile objects, each stored at slot i with its id, name, application
        // type and rights.
        if(fun==USERRozkaz.READ_MOD_LIST)
         {log("READ_MOD_LIST"+" uprawnienia="+UPRAWNIENIA+" ile="+ile); 
          try{for(int i=0;i<ile;i++)
               {Dane_Status Modul=(Dane_Status)m_InputStream.readObject();
                log("ODP READ_MOD_LIST["+i+"]="+Modul.NumerID+","+Modul.Nazwa+", "+Modul.Prawa);
                JPanelLogowania.setID(i,Modul.NumerID);
                JPanelLogowania.ListaSterownikow.insertItemAt(Modul.Nazwa,i);
                JPanelLogowania.setTYP(i, ApletUSER.TYP_APLIKACJI);
                JPanelLogowania.setPRAWA(i, Modul.Prawa);
               }
             }
           catch(Exception ex) {log("ERROR READ_MOD_LIST"); return false;}   
        }
        
        
        if(fun==USERRozkaz.READ_DB)
         {log("fun==USERRozkaz.READ_DB");
          try{
              log("fun==USERRozkaz.READ_DB - crs");
              synchronized(GLOBAL_CRS)
               {GLOBAL_CRS=(CachedRowSetImpl)m_InputStream.readObject();
                Status=true;
               }
              log("fun==USERRozkaz.READ_DB - crs read");
             }      
           catch(Exception ex) {log("ERROR READ_DB "+ex); return false;}
         }
//----------------------------------- zapis -------------------------------------                            
        if(fun==USERRozkaz.WRITE_REG)
         {
          // A write acknowledgment must report exactly one value and has no payload.
          try{if(ile!=1){log("ODP ERROR ile !1");return false;}
              log("Zapis OK");
             }      
           catch(Exception ex) {log("ERROR WRITE_REG");return false;}
         }
//***************************** obsługa reset servera 100 ************************
        if(fun==USERRozkaz.RESET_SERVER)
         {
          // A reset reply must report one value, and then one more int that must be nonzero.
          try{if(ile!=1){return false;}
              ile=m_InputStream.readInt();
              if(ile==0){return false;}
             }      
           catch(Exception ex) {log("ERROR RESET_SERVER");return false;}
         }
        // Reached only when fun matched and every check on the way passed.
        Status=true;
       }
      else log("readODP - nieprawidłowa funkcja zwrotna: "+fun);
     }
      else
       {log("readODP - TimeOut:"+TIME_OUT);
        Status=false;
       }
    }
 catch (Exception exc)
  {log("ERROR readODP "+exc);
   Status=false;
   // An I/O failure while reading asks the loop to close the link.
   ZamknijPolaczenieTCP=true;
  }
 // Counts only successful replies.
 if(Status==true){LicznikOdebranychRozkazow++;}
 return Status;
}

/**
 * Reads everything currently available into a throwaway buffer; errors are only logged.
 */
public void ClearInput() throws IOException 
{byte[] buf;
 try{if (m_InputStream.available()>0)
      {int len=m_InputStream.available();
       buf=new byte[len];
       m_InputStream.read(buf,0,len) ;
      }
    } 
 catch(Exception ex){log("ERROR MDBclearInput");}
} 


/**
 * Disables reconnects and ends the current link, then resets the status labels. The flag chooses
 * whether a dialog is shown.
 */
public void SystemStop(boolean komunikat)
{SystemStatus=false;
 ZamknijPolaczenieTCP=true;
 ApletUSER.LabelStatusAPK.setText("Użytkownik rozłączony...");
 ApletUSER.LabelStatusAPK.setForeground(Color.red);
 ApletUSER.LabelStatusKOM.setText("...");
 ApletUSER.LabelStatusSTAT.setText("...");
 if(komunikat==true){JOptionPane.showMessageDialog(null,"Komunikacja przerwana!");}
}
//****************************************************************************** 
public void SystemStart()
{SystemStatus=true;
}
//****************************************************************************** 
private void ClientOpen()
{try {log("łączenie..."+Adres[0]+"  =  "+(LicznikPolaczen));
      LicznikPolaczen++;
      
      ApletUSER.LabelStatusAPK.setForeground(Color.black);
      ApletUSER.LabelStatusAPK.setText("Łączenie z serwerem...");
      // Before the first login has been sent, the eleventh attempt disables the system. This
      // attempt still continues.
      if (NowePolaczenie&&(LicznikPolaczen>10))
      {SystemStop(true);}
      
      log("Łączenie z..."+Adres+":"+Port);
      // Switches to a longer reply wait and to fewer, faster retries for this connection.
      ERROR_TIME_OUT=100;
      TIME_OUT=5000;
      MBD_ERROR=2;
      
      
      // Tries the primary address, then falls back to Adres[1].
      try{Client=new Socket(Adres[0],Port);}
      catch (Exception exc) 
       {log("Próba nieudana "+Adres[0]);
        try{log("łączenie...2..."+Adres[1]+"  =  "+(LicznikPolaczen));
            Client=new Socket(Adres[1],Port);
           }
        catch (Exception exc2) {log("Próba nieudana "+Adres[0]);}
       }    
      // If no socket exists yet, Adres[1] is tried again. If Client is still null, setSoTimeout
      // throws and the outer catch stops the system.
      if (Client==null)
       {try{log("łączenie...null..."+Adres[1]+"  =  "+(LicznikPolaczen));
            Client=new Socket(Adres[1],Port);
            }
        catch (Exception exc) {log("Próba nieudana "+Adres[0]);}
       } 
      
      // A blocking read now fails after 10 s.
      Client.setSoTimeout(10000);
      // Keeps Nagle's algorithm on, so small writes can be coalesced.
      Client.setTcpNoDelay(false);
      
      if(Client.isConnected())
       {ApletUSER.LabelStatusAPK.setForeground(Color.green);
        ApletUSER.LabelStatusAPK.setText("Łączenie z serwerem...OK");
        log("POŁĄCZONY z adres:" + Client.getInetAddress()+" port:"+Client.getPort());
        log("CLIENT adres:" + Client.getLocalSocketAddress()+" port:"+Client.getLocalPort());
        // Created before any reading, because the server's side needs this stream's header.
        m_OutputStream = new ObjectOutputStream(new BufferedOutputStream(Client.getOutputStream()));
        // Joins a fixed prefix, the user name and the password from ApletUSER with colons,
        // uppercases the result and encodes it through Kod before sending.
        String Logowanie="FRISKO"+":"+ApletUSER.UzytkownikSterownika+":"+ApletUSER.HasloUzytkownika+":";
        Logowanie=Logowanie.toUpperCase();
        log("logowanie="+ApletUSER.UzytkownikSterownika);
        Dane_Logowanie login=new Dane_Logowanie();
        login.setLog(Kod.KodowanieText(Logowanie));
        log("kodowanie... ");
        m_OutputStream.writeObject(login);
        
        log("kodowanie ... ok");
        m_OutputStream.flush();
        log("wysłanie...ok");
        // Marked connected before the acknowledgment, so the failure paths below reset things
        // through SystemStop.
        PolaczenieTCP=true;
        NowePolaczenie=false;
        ZamknijPolaczenieTCP=false;
        //************** oczekiwanie na potwierdzenie połączenia 
        TimeOut=true;
        // Same wait pattern as readODP: polls every 100 ms for up to 5000 ms.
        Thread t = new Thread()
         {public void run()
          {try 
           {while(Client.getInputStream().available()<1){try{Thread.sleep(100);}catch(Exception e){}}
            TimeOut=false;return;
           } 
           catch (Exception ex){log("ERROR Oczekiwanie "+ex);}
          }
         };
        t.start();
        t.join(5000);
        if(TimeOut==false)
         {log("time...ok");
          m_InputStream = new ObjectInputStream(new BufferedInputStream(Client.getInputStream()));   
          log("m_InputStream...ok");
          // 0 means the login was accepted; any other value disables the system.
          int kod=m_InputStream.readInt();
          if(kod!=0)
           {ApletUSER.LabelStatusAPK.setForeground(Color.red);
            ApletUSER.LabelStatusAPK.setText("Logowanie...ERR");
            SystemStop(false);
            JOptionPane.showMessageDialog(null,"Nieprawidłowe dane logowania!","ERROR 1",javax.swing.JOptionPane.ERROR_MESSAGE);
           }
         }
        else 
         {log("timeout");
          SystemStop(false);
          JOptionPane.showMessageDialog(null,"Nie można nawiązać połączenia z serwerem!","ERROR 2",javax.swing.JOptionPane.ERROR_MESSAGE);
          
         }
       }
      else {ApletUSER.LabelStatusAPK.setForeground(Color.red);
            ApletUSER.LabelStatusAPK.setText("Łączenie z serwerem...ERR");
           }
      
      // Makes the first idle pass after connecting start a full refresh.
      LicznikAktualizacji=AKTUALIZACJA+1;
     }
 catch(Exception exc)
  {ApletUSER.LabelStatusAPK.setForeground(Color.red);
   ApletUSER.LabelStatusAPK.setText("Łączenie z serwerem...ERR");   
   log("ERROR ClientOpen: "+exc);
   
   PolaczenieTCP=false;
   ZamknijPolaczenieTCP=true;
   SystemStop(false);
   JOptionPane.showMessageDialog(null,"Nie można nawiązać połączenia z serwerem!","ERROR 3",javax.swing.JOptionPane.ERROR_MESSAGE);
   
  }      
}
//****************************************************************************** 
private void ClientClose()
{try{for(int i=0;i<IloscSterownikow;i++){STEROWNIKI[i].StatusREG=0;}}
 catch(Exception e){}
 try   
 {LicznikPolaczen=0;
  PolaczenieTCP=false;
  ZamknijPolaczenieTCP=false; 
  if(m_InputStream!=null){m_InputStream.close();}
  m_OutputStream.close();
  Client.close();
  log("ClientClose   Zamknięcie połączenia...");  
  // The 1 s pause spaces a close from the next connect.
  try{Thread.sleep(1000);}
      catch(Exception e)
       {}   
 }
 catch(Exception exc)
  {log("ERROR ClientClose: "+exc);
  } 
}
//******************************************************************************
public void SetPostepLogowania()
{if(!StanKomunikacjiLAN)
 {if(++Postep>20){Postep=0;} 
  Tekst2.setText(""+Tekst2.getText()+" .");
 }
}
//******************************************************************************

public static final int ROZ_FORM_W=300;
public static final int ROZ_FORM_H=160;

/**
 * Stored only.
 */
private boolean BlokadaLogPanel=false;
public void BlokadaPaneluLogowania(boolean stan)
{BlokadaLogPanel=stan;}


/**
 * Capacity of STEROWNIKI; AddSterownik warns when it is reached.
 */
public static final int MAX_STER=4;
public Sterownik[] STEROWNIKI=new Sterownik[MAX_STER];
public int         IloscSterownikow=0;
/**
 * Controller used by the setValue and getValue overloads that take no controller index;
 * setNumerSter changes it.
 */
private int         DomyslnySterownik=0;

/**
 * At most 255 parameters. Each AddParametr and AddStatusParametr returns the slot used.
 */
public APParUSER PARAMETRY[]=new APParUSER[255];
public int       IloscParametrow=0;
/**
 * Access level; setParametrStatus handles 1, 2, 10, 11 and 100, and WRITE_REG needs 10 or more.
 */
public int       UPRAWNIENIA=0;
/**
 * Counts refresh cycles started in run.
 */
public long STEP=0;

/**
 * When the array is full, the store throws, the error is logged and the index of the last stored
 * parameter is returned.
 */
public int AddParametr(APParUSER Parametr)
{try{
     PARAMETRY[IloscParametrow]=Parametr;
     log("Dodano parametr nr: "+IloscParametrow);
     IloscParametrow++;
    }
 catch(Exception ex){log("ERROR AddParametr - "+IloscParametrow);}
 return IloscParametrow-1;
}

public int AddParametr(int Sterownik, boolean SerwisPar, boolean EditPar, boolean OpisPar, String NazwaPar, String JednostkaPar, int IndexTab, int Minimum, int Maksimum, int FormatParametru)
{try {int X=ApletUSER.ramka.getX()+ApletUSER.ramka.getWidth()/2-100;
      int Y=ApletUSER.ramka.getY()+ApletUSER.ramka.getHeight()/2-80; 
      PARAMETRY[IloscParametrow]=new APParUSER(X,Y,Sterownik, SerwisPar, EditPar, OpisPar, NazwaPar, JednostkaPar, IndexTab, Minimum, Maksimum, FormatParametru);
      // Register addresses start at 4000, and 0 means no register. Marking the register makes
      // AktualizacjaRejestrow include it in its reads.
      if (IndexTab!=0){STEROWNIKI[Sterownik].REG_DATA_STATUS[IndexTab-4000]=true;}
      log("Dodano parametr nr: "+IloscParametrow);
      IloscParametrow++;
     }
 catch(Exception ex){log("ERROR AddParametr - "+IloscParametrow);}
 return IloscParametrow-1;
}
/**
 * Same as above for a parameter built from two registers.
 */
public int AddParametr(int Sterownik, boolean SerwisPar, boolean EditPar, boolean OpisPar, String NazwaPar, String JednostkaPar, int IndexTab, int IndexTab1, int Minimum, int Maksimum, int FormatParametru)
{try {int X=ApletUSER.ramka.getX()+ApletUSER.ramka.getWidth()/2-100;
      int Y=ApletUSER.ramka.getY()+ApletUSER.ramka.getHeight()/2-80; 
      PARAMETRY[IloscParametrow]=new APParUSER(X,Y,Sterownik, SerwisPar, EditPar, OpisPar, NazwaPar, JednostkaPar, IndexTab, IndexTab1, Minimum, Maksimum, FormatParametru);
      if (IndexTab!=0){STEROWNIKI[Sterownik].REG_DATA_STATUS[IndexTab-4000]=true;}
      if (IndexTab1!=0){STEROWNIKI[Sterownik].REG_DATA_STATUS[IndexTab1-4000]=true;}
      log("Dodano parametr nr: "+IloscParametrow);
      IloscParametrow++;
     }
 catch(Exception ex){log("ERROR AddParametr - "+IloscParametrow);}
 return IloscParametrow-1;
}
/**
 * Same as above for a parameter built from three registers.
 */
public int AddParametr(int Sterownik, boolean SerwisPar, boolean EditPar, boolean OpisPar, String NazwaPar, String JednostkaPar, int IndexTab, int IndexTab1, int IndexTab2, int Minimum, int Maksimum, int FormatParametru)
{try {int X=ApletUSER.ramka.getX()+ApletUSER.ramka.getWidth()/2-100;
      int Y=ApletUSER.ramka.getY()+ApletUSER.ramka.getHeight()/2-80; 
      PARAMETRY[IloscParametrow]=new APParUSER(X,Y,Sterownik, SerwisPar, EditPar, OpisPar, NazwaPar, JednostkaPar, IndexTab, IndexTab1,  IndexTab2, Minimum, Maksimum, FormatParametru);
      if (IndexTab!=0){STEROWNIKI[Sterownik].REG_DATA_STATUS[IndexTab-4000]=true;}
      if (IndexTab1!=0){STEROWNIKI[Sterownik].REG_DATA_STATUS[IndexTab1-4000]=true;}
      if (IndexTab2!=0){STEROWNIKI[Sterownik].REG_DATA_STATUS[IndexTab2-4000]=true;}
      log("Dodano parametr nr: "+IloscParametrow);
      IloscParametrow++;
     }
 catch(Exception ex){log("ERROR AddParametr - "+IloscParametrow);}
 return IloscParametrow-1;
}
/**
 * Variant with a list of values and their descriptions.
 */
public int AddParametr(int Sterownik, boolean SerwisPar, boolean EditPar, boolean OpisPar, String NazwaPar, int[] Wartosci, String[] Opisy, int IndexTab)
{try{int X=ApletUSER.ramka.getX()+ApletUSER.ramka.getWidth()/2-100;
     int Y=ApletUSER.ramka.getY()+ApletUSER.ramka.getHeight()/2-80; 
     PARAMETRY[IloscParametrow]=new APParUSER(X,Y,Sterownik, SerwisPar, EditPar, OpisPar, NazwaPar, Wartosci, Opisy, IndexTab);
     if (IndexTab!=0){STEROWNIKI[Sterownik].REG_DATA_STATUS[IndexTab-4000]=true;}
     log("Dodano parametr nr: "+IloscParametrow);
     IloscParametrow++;
    }
catch(Exception ex){log("ERROR AddParametr - "+IloscParametrow);}
return IloscParametrow-1;
}
/**
 * Status variant: the leading true picks a different APParUSER constructor.
 */
public int AddStatusParametr(int Sterownik, boolean SerwisPar, boolean EditPar, boolean OpisPar, String NazwaPar, int[] Wartosci, String[] Opisy, int IndexTab)
{try{int X=ApletUSER.ramka.getX()+ApletUSER.ramka.getWidth()/2-100;
     int Y=ApletUSER.ramka.getY()+ApletUSER.ramka.getHeight()/2-80; 
     PARAMETRY[IloscParametrow]=new APParUSER(true, X, Y,Sterownik, SerwisPar, EditPar, OpisPar, NazwaPar, Wartosci, Opisy, IndexTab);
     if (IndexTab!=0){STEROWNIKI[Sterownik].REG_DATA_STATUS[IndexTab-4000]=true;}
     log("Dodano parametr nr: "+IloscParametrow);
     IloscParametrow++;
    }
catch(Exception ex){log("ERROR AddParametr - "+IloscParametrow);}
return IloscParametrow-1;
}
public APParUSER getParametr(int Index)
{log("getParametr: "+Index);
 return PARAMETRY[Index];
}
/**
 * Index is not checked against IloscParametrow, and neither is it in the setters below.
 */
public void setParametrHelp(int Index,String Help){PARAMETRY[Index].setToolTipText(Help);}
public void setParametrAutozapis(int Index, boolean Zapis){PARAMETRY[Index].SetAutozapis(Zapis);}
public void setParametrZakres(int Index, int Min, int Max){PARAMETRY[Index].Min=Min; PARAMETRY[Index].Max=Max;}

/**
 * Copies the five values straight into the parameter's K_ fields.
 */
public void setParametrKOMBI(int Index, int kombi, int zal, int wyl, int zal_zakres, int wyl_zakres)
{PARAMETRY[Index].K_TR=kombi;
 PARAMETRY[Index].K_ZAL=zal;
 PARAMETRY[Index].K_WYL=wyl;
 PARAMETRY[Index].K_ZAL_ZAKRES=zal_zakres; 
 PARAMETRY[Index].K_WYL_ZAKRES=wyl_zakres;
}
/**
 * Narrows the requested flags by access level. Levels 2 and 11 hide service parameters. Levels 10
 * and 100 allow editing only when the parameter's Edit is set, and 100 also shows service
 * parameters. Other levels leave the request unchanged.
 */
public void setParametrStatus(int Index, boolean Edycja, boolean Widok)
{if((Widok==true)&&(PARAMETRY[Index].Serwis==true))
  {switch(UPRAWNIENIA)
    {case 2:    {Widok=false;break;}
     case 11:   {Widok=false;break;}
    }
  }

 if(Edycja==true)
  {if(PARAMETRY[Index].Serwis==true)
    {switch(UPRAWNIENIA)
      {case 1:    {Edycja=false;break;}
       case 2:    {Edycja=false;break;}
       case 10:   {if(!PARAMETRY[Index].Edit){Edycja=false;} break;}
       case 11:   {Edycja=false;break;}
       case 100:  {if(!PARAMETRY[Index].Edit){Edycja=false;} Widok=true;break;}
      }
    }
   else
    {switch(UPRAWNIENIA)
      {case 1:    {Edycja=false;break;}
       case 2:    {Edycja=false;break;}
       case 10:   {if(!PARAMETRY[Index].Edit){Edycja=false;} break;}
       case 11:   {if(!PARAMETRY[Index].Edit){Edycja=false;} break;}
       case 100:  {if(!PARAMETRY[Index].Edit){Edycja=false;} break;}
      }
    }
  }
 PARAMETRY[Index].setEdycja(Edycja);
 PARAMETRY[Index].setVisible(Widok);
 PARAMETRY[Index].setEnabled(true);
}
/**
 * Visibility only, with the same rule that hides service parameters at levels 2 and 11.
 */
public void setParametrStatus(int Index, boolean Widok)
{if((Widok==true)&&(PARAMETRY[Index].Serwis==true))
  {switch(UPRAWNIENIA)
    {case 2:    {Widok=false;break;}
     case 11:   {Widok=false;break;}
    }
  }
 PARAMETRY[Index].setVisible(Widok);
}
/**
 * Derives both flags from the level alone. Service parameters: 1 can view only, 2 and 11 hide
 * them, 10 and 100 can view and edit when Edit is set. Other parameters: 1 and 2 can view only,
 * 10, 11 and 100 can view and edit when Edit is set. An unknown level hides the parameter.
 */
public void setParametrStatus(int Index)
{boolean Edycja=false;
 boolean Widok=false;
 
 if(PARAMETRY[Index].Serwis==true)
  {switch(UPRAWNIENIA)
    {case 1:    {Edycja=false;Widok=true;break;}
     case 2:    {Edycja=false;Widok=false;break;}
     case 10:   {if(PARAMETRY[Index].Edit){Edycja=true;} Widok=true;break;}
     case 11:   {Edycja=false;Widok=false;break;}
     case 100:  {if(PARAMETRY[Index].Edit){Edycja=true;} Widok=true;break;}
    }
  }
 else
  {switch(UPRAWNIENIA)
    {case 1:    {Edycja=false;Widok=true;break;}
     case 2:    {Edycja=false;Widok=true;break;}
     case 10:   {if(PARAMETRY[Index].Edit){Edycja=true;} Widok=true;break;}
     case 11:   {if(PARAMETRY[Index].Edit){Edycja=true;} Widok=true;break;}
     case 100:  {if(PARAMETRY[Index].Edit){Edycja=true;} Widok=true;break;}
    }
  }
 
 PARAMETRY[Index].setEdycja(Edycja);
 PARAMETRY[Index].setVisible(Widok);
 PARAMETRY[Index].setEnabled(true);
}
public boolean getParametrVisible(int Index)
{return PARAMETRY[Index].isVisible();
}
/**
 * Reapplies the level rules to every parameter, for example after UPRAWNIENIA changes.
 */
public void AktualizacjaStatusuParametrow()
{try{for(int i=0;i<IloscParametrow;i++)
      {setParametrStatus(i);
      }
    }
 catch(Exception ex){log("ERROR AktualizacjaParametrow");}
}
/**
 * Joins registers in decimal. XHLL with 12 and 34 gives 1234. XHGGGGMM with 12, 3456 and 78 gives
 * 12*1000000 + 3456*100 + 78 = 12345678. The two XHHHH forms multiply the first register by 10000
 * or 1000. Every register read here is also marked as used.
 */
public void AktualizacjaParametrow()
{try{
     for(int i=0;i<IloscParametrow;i++)
      {int wart=0;
       switch(PARAMETRY[i].Format)
        {case APParUSER.XHLL:{wart=(100*getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab))+getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab1);break;}
         case APParUSER.XHGGGGMM:{wart=getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab2)+((getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab1))*100)+((getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab))*1000000);break;}
         case APParUSER.XHHHHLLLL:{wart=(10000*getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab))+getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab1);break;}
         case APParUSER.XHHHHLLL:{wart=(1000*getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab))+getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab1);break;}
         default:{wart=getValue(PARAMETRY[i].TypSterownika, PARAMETRY[i].IndTab);break;}
        }
       PARAMETRY[i].setNewValue(wart);
      }
     log("Aktualizacja parametrów");
    }
 catch(Exception ex){log("ERROR AktualizacjaParametrow");}
}

/**
 * Queues one READ_REG_ALL per controller at the tail.
 */
public synchronized void AktualizacjaWszystkichRejestrow()
{try{for(int i=0;i<IloscSterownikow;i++)
      {AddRozkaz(new USERRozkaz(i,USERRozkaz.READ_REG_ALL,STEROWNIKI[i].ID, 0, 0));
      }
     log("AktualizacjaWszystkichRejestrow");
    }
 catch(Exception ex){log("ERROR AktualizacjaRejestrow");}
}


/**
 * Queues grouped READ_REG requests for every controller.
 */
public synchronized void AktualizacjaRejestrow()
{try{for(int i=0;i<IloscSterownikow;i++)
      {AktualizacjaRejestrow(i);}
     log("AktualizacjaRejestrow");
    }
 catch(Exception ex){log("ERROR AktualizacjaRejestrow");}
}

/**
 * Groups used registers into reads of at most 8. For example, if 4000-4009 are used and 4010 is
 * not, requests go out for (4000, 8) and (4008, 2), and then the scan moves on one address at a
 * time.
 */
public void AktualizacjaRejestrow(int Sterownik)
{try{
     if(GetLicznikRozkazow()<0) SetLicznikRozkazow(0);
      {
       // groups consecutive used registers into read requests
       int offset=1;
       for(int i=4000;i<STEROWNIKI[Sterownik].MAX_ADR;i+=offset)
        {offset=1;
         if(STEROWNIKI[Sterownik].REG_DATA_STATUS[i-4000])
          {offset=0;
           for(int j=i-4000;j<STEROWNIKI[Sterownik].MAX_ADR-4000;j++)
            {if(STEROWNIKI[Sterownik].REG_DATA_STATUS[j])
              {offset++;
               if(offset>7){break;}
              }
              else {break;}
            }
           AddRozkaz(new USERRozkaz(Sterownik,USERRozkaz.READ_REG,STEROWNIKI[Sterownik].ID, i, offset));
          } 
        }
      }
     log("Aktualizacja rejestrów sterownika "+Sterownik);
    }
 catch(Exception ex){log("ERROR AktualizacjaRejestrow[] - "+Sterownik);}
}
          
          
//******************************************************************************
public void setAdresIP(String AdresIP)
{Adres[0]=AdresIP;}
//******************************************************************************
public void setValue(int AdresReg, int Wartosc)
{try{AddRozkaz(new USERRozkaz(DomyslnySterownik,USERRozkaz.WRITE_REG,STEROWNIKI[DomyslnySterownik].ID,AdresReg,Wartosc));
     STEROWNIKI[DomyslnySterownik].REG_DATA[AdresReg-4000]=(short)Wartosc;
    }
 catch(Exception ex){log("ERROR setValue");}
}
//******************************************************************************
public void setValue(int Sterownik, int AdresReg, int Wartosc)
{try{AddRozkaz(new USERRozkaz(Sterownik,USERRozkaz.WRITE_REG,STEROWNIKI[Sterownik].ID,AdresReg,Wartosc));
     STEROWNIKI[Sterownik].REG_DATA[AdresReg-4000]=(short)Wartosc;
    }
 catch(Exception ex){log("ERROR setValue");}
}
//******************************************************************************
public int getValue(int Adres)
{int Wartosc=0;
 try{Wartosc=STEROWNIKI[DomyslnySterownik].REG_DATA[Adres-4000];
     STEROWNIKI[DomyslnySterownik].REG_DATA_STATUS[Adres-4000]=true;
     return Wartosc; 
    }
 catch(Exception ex){log("ERROR getValue 1! ->Adr="+Adres); return 0;}
}
//******************************************************************************
public int getValue(int Sterownik, int Adres)
{try{int Wartosc=STEROWNIKI[Sterownik].REG_DATA[Adres-4000];
     STEROWNIKI[Sterownik].REG_DATA_STATUS[Adres-4000]=true;
     return Wartosc; 
    }
  catch(Exception ex){log("ERROR getValue 2! -> Ster="+Sterownik+", Adr="+Adres);return 0;}
}
//******************************************************************************

public void clearDataValue(int Sterownik)
{try{STEROWNIKI[Sterownik].ClerData();}
  catch(Exception ex){log("ERROR clearDataValue 2! -> Ster="+Sterownik+", Adr="+Adres);}
}

/**
 * Any exception ends the loop quietly.
 */
public void clearDataValue()
{try{for(int i=0;i<=IloscSterownikow;i++){STEROWNIKI[i].ClerData();}}
 catch(Exception e){}
}

//******************************************************************************
public int getStatus(int Sterownik)
{try{return STEROWNIKI[Sterownik].StatusREG;}
  catch(Exception ex){log("ERROR getStatus");return 0;}
}
//******************************************************************************
public String getNazwa(int Sterownik)
{try{return STEROWNIKI[Sterownik].Nazwa;}
  catch(Exception ex){log("ERROR getNazwa");return "";}
}
//******************************************************************************
public void setNumerSter(int Sterownik)
{DomyslnySterownik=Sterownik;
}
//******************************************************************************
public int AddSterownik(int reg_status)
{try{if(IloscSterownikow>=MAX_STER){JOptionPane.showMessageDialog(null,"ERROR","Za dużo sterowników",javax.swing.JOptionPane.ERROR_MESSAGE);}
     STEROWNIKI[IloscSterownikow]=new Sterownik(reg_status);
     IloscSterownikow++;
    }
    
 catch(Exception ex){log("ERROR AddSterownik - "+IloscSterownikow);}
 return IloscSterownikow-1;
}
//******************************************************************************
public void AktualizacjaStatusow()
{try{for(int i=0;i<IloscSterownikow;i++)
      {AddRozkaz(new USERRozkaz(i,USERRozkaz.READ_STAT,STEROWNIKI[i].ID, 0, 0));
      }
     log("AktualizacjaStatusu");
    }
 catch(Exception ex){log("ERROR AktualizacjaStatusu");}
}

/**
 * The next idle pass raises the counter past AKTUALIZACJA and starts a refresh cycle.
 */
public void SetAktualizacja(){LicznikAktualizacji=AKTUALIZACJA;}
/**
 * Brings the next refresh closer by time passes and keeps that offset for one more cycle (see
 * run).
 */
public void SetAktualizacja(int time){LicznikAktualizacji=AKTUALIZACJA-time;OffsetAktualizacji=LicznikAktualizacji;}

//******************************************************************************

public void StatusKomunikacji()
{String    StatusTxt="";
 Color     Kolor=Color.black;
 try {for(int i=0;i<IloscSterownikow;i++)
       {StatusTxt=StatusTxt+STEROWNIKI[i].Nazwa+": ";
        switch (getStatus(i))
         {case 2:    {StatusTxt=StatusTxt+"dostępny w trybie online";Kolor=Color.green;break;}
          case 1:    {StatusTxt=StatusTxt+"brak komunikacji sterownika z modułem";Kolor=Color.red;break;}
          default:   {StatusTxt=StatusTxt+"niedostępny";Kolor=Color.red;break;}
         }
       }
      if(ZamknijPolaczenieTCP){StatusTxt="...";}
      ApletUSER.LabelStatusKOM.setForeground(Kolor);
      ApletUSER.LabelStatusKOM.setText(StatusTxt);
      if(Kolor==Color.black){Kolor=Color.white;}
     }
 catch(Exception ex){log("ERROR StatusKomunikacji");}
}
//******************************************************************************
public CachedRowSetImpl GLOBAL_CRS;
}
