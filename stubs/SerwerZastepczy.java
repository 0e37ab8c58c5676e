/*
 * STAND-IN for the remote MDB server, which commands the controllers and keeps the archive and
 * can't be had here. It speaks the client's wire protocol (USERSystem) with the program's own
 * classes, on 127.0.0.1:9020. Users, objects and initial registers come from stubs/serwer.txt;
 * each object's controller is a 256-register array (a Sterownik). READ_DB runs the request's SQL
 * on an embedded H2 database built from stubs/baza.sql.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class SerwerZastepczy {
    public static final int PORT=9020;

    public final Map<Integer,Sterownik> obiekty=new LinkedHashMap<>();
    private final Map<String,Map<Integer,Integer>> prawa=new LinkedHashMap<>();
    private final Map<String,String> loginy=new LinkedHashMap<>();   // zakodowany login -> użytkownik
    public final Connection baza;

    public static void main(String[] args) throws Exception {
        new SerwerZastepczy("stubs/serwer.txt","stubs/baza.sql").start(PORT);
        System.out.println("Serwer zastępczy: 127.0.0.1:"+PORT);
    }

    public SerwerZastepczy(String plikDanych, String plikBazy) throws Exception {
        APSECsys Kod=new APSECsys();
        short[] rejestry=new short[256];
        for (String linia : Files.readAllLines(Paths.get(plikDanych),StandardCharsets.UTF_8)) {
            String[] p=linia.trim().split("\\s+",4);
            if (p[0].equals("uzytkownik")) {
                Map<Integer,Integer> obiektyUzytkownika=new LinkedHashMap<>();
                for (String op : p[3].split("\\s+")) {
                    String[] o=op.split(":");
                    obiektyUzytkownika.put(Integer.parseInt(o[0]),Integer.parseInt(o[1]));
                }
                prawa.put(p[1],obiektyUzytkownika);
                loginy.put(Kod.KodowanieText(("FRISKO:"+p[1]+":"+p[2]+":").toUpperCase()),p[1]);
            }
            if (p[0].equals("obiekt")) {
                Sterownik s=new Sterownik(4011);
                s.ID=Integer.parseInt(p[1]);
                s.Nazwa=linia.trim().split("\\s+",3)[2];
                obiekty.put(s.ID,s);
            }
            if (p[0].equals("rejestr")) rejestry[Integer.parseInt(p[1])-4000]=Short.parseShort(p[2]);
        }
        for (Sterownik s : obiekty.values()) s.REG_DATA=rejestry.clone();
        baza=DriverManager.getConnection("jdbc:h2:mem:archiwum"+System.identityHashCode(this));
        baza.createStatement().execute("RUNSCRIPT FROM '"+plikBazy+"' CHARSET 'UTF-8'");
    }

    public void start(int port) throws Exception {
        ServerSocket gniazdo=new ServerSocket(port,50,InetAddress.getByName("127.0.0.1"));
        Thread t=new Thread(() -> {
            while (true) {
                try {
                    Socket klient=gniazdo.accept();
                    new Thread(() -> obsluz(klient)).start();
                } catch (Exception e) { return; }
            }
        });
        t.start();
    }

    private void obsluz(Socket klient) {
        try (Socket s=klient) {
            ObjectInputStream in=new ObjectInputStream(new BufferedInputStream(s.getInputStream()));
            String uzytkownik=loginy.get(((Dane_Logowanie) in.readObject()).getLog());
            ObjectOutputStream out=new ObjectOutputStream(new BufferedOutputStream(s.getOutputStream()));
            out.writeInt(uzytkownik==null ? 1 : 0);
            out.flush();
            if (uzytkownik==null) return;
            synchronized (this) {
                for (int id : prawa.get(uzytkownik).keySet()) obiekty.get(id).LicznikPolaczen++;
            }
            while (true) {
                USERRozkaz r=(USERRozkaz) in.readObject();
                synchronized (this) { odpowiedz(r,uzytkownik,out); }
                out.flush();
            }
        } catch (Exception e) {
            // klient się rozłączył
        }
    }

    private void odpowiedz(USERRozkaz r, String uzytkownik, ObjectOutputStream out) throws Exception {
        Integer prawaObiektu=prawa.get(uzytkownik).get(r.id);
        Sterownik s=prawaObiektu==null ? null : obiekty.get(r.id);
        if (s!=null) s.LiczOdebranych++;
        int kod=USERRozkaz.OK;
        if (r.fun==USERRozkaz.READ_REG) {
            if (s==null || r.val<1 || r.adr<4000 || r.adr+r.val>s.MAX_ADR) kod=USERRozkaz.BLAD;
            else {
                naglowek(out,r.fun,r.val);
                for (int i=0; i<r.val; i++) out.writeInt(s.REG_DATA[r.adr-4000+i]);
            }
        }
        else if (r.fun==USERRozkaz.READ_REG_ALL) {
            naglowek(out,r.fun,1);
            out.writeObject(new Dane_ReadAll(s==null ? new short[256] : s.REG_DATA.clone(),s==null ? 0 : 2));
        }
        else if (r.fun==USERRozkaz.READ_STAT) {
            Sterownik st=s==null ? new Sterownik(4011) : s;
            naglowek(out,r.fun,12);
            out.writeInt(st.REG_DATA[st.REG_STATUS-4000]);
            out.writeInt(s==null ? 0 : 2);
            for (long licznik : new long[] {st.LicznikPolaczen,st.LiczWyslanych,st.LiczOdebranych,st.LicznikErrorID_RAMKI,
                    st.LicznikErrorTIMEOUT,st.LicznikErrorBYTE,st.LicznikErrorADR,st.LicznikErrorFUN,st.LicznikErrorCRC,st.LicznikErrorMDB}) {
                out.writeLong(licznik);
            }
        }
        else if (r.fun==USERRozkaz.READ_MOD_LIST) {
            Map<Integer,Integer> obiektyUzytkownika=prawa.get(uzytkownik);
            naglowek(out,r.fun,obiektyUzytkownika.size());
            for (Map.Entry<Integer,Integer> o : obiektyUzytkownika.entrySet()) {
                out.writeObject(new Dane_Status(o.getKey(),obiekty.get(o.getKey()).Nazwa,o.getValue()));
            }
        }
        else if (r.fun==USERRozkaz.WRITE_REG) {
            if (s==null || prawaObiektu<10) kod=USERRozkaz.BRAK_UPRAWNIEN;
            else if (r.adr<4000 || r.adr>=s.MAX_ADR) { kod=USERRozkaz.BLAD; s.LicznikErrorADR++; }
            else {
                s.REG_DATA[r.adr-4000]=(short) r.val;
                PreparedStatement zmiana=baza.prepareStatement("INSERT INTO zmiany_mr208_duop VALUES (?,?,?,?,?)");
                zmiana.setTimestamp(1,new Timestamp(System.currentTimeMillis()));
                zmiana.setInt(2,s.ID);
                zmiana.setString(3,uzytkownik);
                zmiana.setInt(4,r.adr);
                zmiana.setInt(5,r.val);
                zmiana.executeUpdate();
                naglowek(out,r.fun,1);
            }
        }
        else if (r.fun==USERRozkaz.RESET_SERVER) {
            for (Sterownik o : obiekty.values()) {
                o.LicznikPolaczen=o.LiczWyslanych=o.LiczOdebranych=o.LicznikErrorID_RAMKI=o.LicznikErrorTIMEOUT=0;
                o.LicznikErrorBYTE=o.LicznikErrorADR=o.LicznikErrorFUN=o.LicznikErrorCRC=o.LicznikErrorMDB=0;
            }
            naglowek(out,r.fun,1);
            out.writeInt(1);
        }
        else if (r.fun==USERRozkaz.READ_DB) {
            CachedRowSet wynik=RowSetProvider.newFactory().createCachedRowSet();
            try (PreparedStatement zapytanie=baza.prepareStatement(r.db)) {
                for (int i=0; r.parametry!=null && i<r.parametry.length; i++) zapytanie.setObject(i+1,r.parametry[i]);
                wynik.populate(zapytanie.executeQuery());
                naglowek(out,r.fun,1);
                out.writeObject(wynik);
            } catch (Exception e) {
                System.out.println("Serwer zastępczy: READ_DB "+e);
                kod=USERRozkaz.BLAD;
            }
        }
        else kod=USERRozkaz.BLAD;

        if (kod!=USERRozkaz.OK) {
            out.writeInt(r.fun);
            out.writeInt(kod);
            if (s!=null) s.LicznikErrorMDB++;
        }
        if (s!=null) s.LiczWyslanych++;
    }

    private static void naglowek(ObjectOutputStream out, int fun, int ile) throws Exception {
        out.writeInt(fun);
        out.writeInt(USERRozkaz.OK);
        out.writeInt(ile);
    }
}
