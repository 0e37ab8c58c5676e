import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The status file (stat.dat): ZapiszStatus replaces its content with the given text. */
class StatusPlik {
    private final String Sciezka;

    public StatusPlik(String Sciezka) {
        this.Sciezka=Sciezka;
    }

    public void ZapiszStatus(String Status) throws IOException {
        try (FileOutputStream plik=new FileOutputStream(Sciezka)) {
            plik.write(Status.getBytes(StandardCharsets.UTF_8));
        }
    }
}
