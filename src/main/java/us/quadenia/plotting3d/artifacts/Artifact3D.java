/*
 * Base for drawable scene pieces: each artifact is a Java 3D BranchGroup holding a TransformGroup,
 * which holds a second BranchGroup where subclasses put their shapes. Moving an artifact means
 * writing mainGroup's transform, and redrawing it means a subclass's setUpGraphics replacing what
 * sits under graphicsGoHere.
 */
package us.quadenia.plotting3d.artifacts;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

import us.quadenia.plotting3d.Tools;

public abstract class Artifact3D extends BranchGroup
{
   protected final String id;
   protected int level;
   /**
    * Default appearance that subclasses use whenever no other is given.
    */
   protected Appearance app = Tools.setApp(Color.RED);
   protected boolean isVisible = true;
   protected Transform3D transform;
   protected TransformGroup mainGroup; 
   protected BranchGroup graphicsGoHere;

   
   public Artifact3D(String id)
   {
      this.id = id;
      // These capabilities let the artifact be detached and its children read, added and replaced
      // after it is part of a live or compiled scene, where Java 3D would otherwise reject such
      // changes.
      setCapability(BranchGroup.ALLOW_DETACH);
      setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
      setCapability(BranchGroup.ALLOW_CHILDREN_READ);
      setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
      transform = new Transform3D();
      mainGroup = new TransformGroup(transform);
      // Transform read and write let subclasses reposition the artifact at run time through
      // mainGroup.setTransform.
      mainGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      mainGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      mainGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
      mainGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
      mainGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
      mainGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
      
      
      graphicsGoHere = new BranchGroup();
      graphicsGoHere.setCapability(BranchGroup.ALLOW_DETACH);
      graphicsGoHere.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
      graphicsGoHere.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
      graphicsGoHere.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
      graphicsGoHere.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
      
      mainGroup.addChild(graphicsGoHere);
      addChild(mainGroup);
   }
   
   protected abstract void setUpGraphics();
   

   
   public String getID()
   {
      return id;
   }
   

   
   /**
    * The graphics are rebuilt at once so the new appearance shows, because subclasses read app
    * inside setUpGraphics.
    */
   public void setAppearance(Appearance app)
   {
      this.app = app;
      setUpGraphics();
   }
   
   public Appearance getAppearance()
   {
      return app;
   }
   


   public String toString()
   {
      return getID();
   }

}
