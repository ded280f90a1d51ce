package vba.excel;

/**
 * The cells the application watches.
 */
public class Watches {
}
