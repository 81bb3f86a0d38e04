/*
 * Callback that receives a list of Artifact3D objects in one call.
 */
package us.quadenia.plotting3d.artifacts;

import java.util.ArrayList;

public interface Artifacts3DChangedListener
{
  public abstract void artifactsChanged(ArrayList<Artifact3D> objectsList);
}
