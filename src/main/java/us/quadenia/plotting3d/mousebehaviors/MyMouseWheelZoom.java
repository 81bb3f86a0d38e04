/*
 * Moves its TransformGroup along z as the mouse wheel turns, as j3dutils' MouseWheelZoom does.
 */
package us.quadenia.plotting3d.mousebehaviors;

import com.sun.j3d.utils.behaviors.mouse.MouseWheelZoom;

public class MyMouseWheelZoom extends MouseWheelZoom
{
}
