/*
 * Loads a 3DS model file and shows it as an artifact. setUpShape reads the file named by a system
 * property, wraps the loaded scene in a rotated and scaled TransformGroup, and calls
 * setUpGraphics. That method hangs the model under graphicsGoHere and copies pose into mainGroup's
 * transform.
 */
package us.quadenia.plotting3d.artifacts;

import com.mnstarfire.loaders3d.Loader3DS;
import com.sun.j3d.loaders.Scene;

import java.io.FileNotFoundException;
import java.io.Serializable;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

import us.quadenia.utilities.math.geometry.FramePose;
import us.quadenia.utilities.math.geometry.ReferenceFrame;

public class Model3DArtifact extends Artifact3D implements Serializable
{

   FramePose pose = new FramePose(ReferenceFrame.getWorldFrame());
   BranchGroup shape = null;
   Transform3D trans = new Transform3D();

   public Model3DArtifact(String id)
   {
      super(id);
      setUpShape();
   }

   public void setUpShape()
   {
      Loader3DS loader = new Loader3DS();
      loader.setTextureLightingOn();
      Scene scene = null;

      // The system property model3d.file points at the model on this machine.
      String fileName = System.getProperty("model3d.file", "C:\\VCS\\viz\\DirObject.3ds");

      try
      {
         scene = loader.load(fileName);
      }
      catch (FileNotFoundException e)
      {
         System.err.println("File Not Found in add3DSFile: " + fileName + "  " + e);

         // With no file found, shape stays null, so setUpGraphics draws nothing.
         return;
      }

      TransformGroup transGroup = new TransformGroup();

      BranchGroup branchGroup = scene.getSceneGroup();
      transGroup.addChild(branchGroup);

      // rotX turns the model a quarter turn about x, which maps its y axis onto z. setScale then
      // shrinks it by 1000 while keeping that rotation, so a model 2000 units tall is shown 2
      // units tall.
      trans.rotX(Math.PI / 2.0);

      trans.setScale(0.001);

      transGroup.setTransform(trans);

      shape = new BranchGroup();
      shape.setCapability(BranchGroup.ALLOW_DETACH);
      shape.addChild(transGroup);

      setUpGraphics();
   }

   /**
    * Moves the shown model at once, and the stored pose is reapplied on every later rebuild.
    */
   public void setPose(FramePose pose)
   {
      this.pose = pose;
      Transform3D transform = new Transform3D();
      pose.getTransform3D(transform);
      mainGroup.setTransform(transform);
      trans = transform;
   }

   protected void setUpGraphics()
   {
      if (shape != null)
      {
         graphicsGoHere.removeAllChildren();
         // The model leaves the group that showed it before, so it can be shown again.
         shape.detach();

         BranchGroup shapetmp = new BranchGroup();
         shapetmp.setCapability(BranchGroup.ALLOW_DETACH);
         shapetmp.addChild(shape);
         Transform3D tranform = new Transform3D();
         pose.getTransform3D(tranform);
         mainGroup.setTransform(tranform);
         graphicsGoHere.addChild(shapetmp);
      }
   }
}
