/*
 * Declares a rendering step: build a layer from a key, node, path, stage and options, filter or
 * merge layers, and report its config, enabled state and source index.
 */
package app.pipeline;

import app.core.compat.Config;

import camera.flutter.ChildKey;
import camera.flutter.Index;
import camera.flutter.Layer;
import camera.flutter.Node;

import render.RenderOptions;

import database.Path;

public interface Renderer
{
    Layer render(final Layer layer, final ChildKey key, final Node node, final Path path, final Stage stage, final RenderOptions options);
    
    Config getConfig();
    
    boolean isEnabled();
    
    Index getSource();
    
    Layer filter(final Layer layer, final Node node);
    
    Layer merge(final Layer oldLayer, final Layer newLayer, final RenderOptions options);
}
