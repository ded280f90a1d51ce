package app.jalsalio.load;

/** The source of the styles a host document gives diagrams it reads (handed in by the host). */
public interface StyleProvider {
}
