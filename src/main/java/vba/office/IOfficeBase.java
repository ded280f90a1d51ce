package vba.office;

/**
 * An application object of the macro model.
 */
public interface IOfficeBase {
}
