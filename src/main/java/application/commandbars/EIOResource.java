package application.commandbars;

/**
 * The resources (files and streams) a program that embeds the office hands in with its start
 * parameters; the host program implements it.
 */
public interface EIOResource {
}
