package emo.ebeans.data;

/**
 * An object a plugin stores in a document. The document registry saves such objects under one
 * type code and recreates them through their plugin.
 */
public interface IPluginObject {
}
