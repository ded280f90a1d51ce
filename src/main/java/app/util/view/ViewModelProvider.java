package app.util.view;

/**
 * What has a view model (the window).
 */
public interface ViewModelProvider {
    ViewModel getViewModel();
}
