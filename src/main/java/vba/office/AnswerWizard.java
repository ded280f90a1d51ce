package vba.office;

/**
 * The help answer wizard.
 */
public class AnswerWizard {
}
