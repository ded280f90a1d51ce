package vba.office;

/**
 * The language settings of the application.
 */
public class LanguageSettings {
}
