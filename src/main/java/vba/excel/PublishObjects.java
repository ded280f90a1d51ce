package vba.excel;

/**
 * What a workbook publishes as web pages.
 */
public class PublishObjects {
}
