package com.syvidex.features.elvenix;

/**
 * Ids of the binding variables, as the data-binding compiler writes them for the app: the values
 * are the ones that the binding classes compare in setVariable (args 1, fileItem 2, viewModel 4).
 */
public class BR {
    public static final int _all = 0;
    public static final int args = 1;
    public static final int fileItem = 2;
    public static final int viewModel = 4;
}
