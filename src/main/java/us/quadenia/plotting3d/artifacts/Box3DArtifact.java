/*
 * A box artifact built either from three sizes plus a pose or from four base corners plus a
 * height. Both routes go through setUpShape, which creates a Box3DShape, records the pose and
 * calls setUpGraphics. That method puts the shape under graphicsGoHere with the current appearance
 * and copies the pose into mainGroup's transform.
 */
package us.quadenia.plotting3d.artifacts;

import java.io.Serializable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;

import us.quadenia.utilities.math.geometry.FramePose;
import us.quadenia.utilities.math.geometry.ReferenceFrame;

public class Box3DArtifact extends Artifact3D implements Serializable
{

   /**
    * Stays null until a setUpShape call gets non-null input, and setUpGraphics draws nothing while
    * it is null.
    */
   Shape3D box = null;
   FramePose position = null;
   

   public Box3DArtifact(String id) 
   {
      super(id);
   }
   
   public Box3DArtifact(String id, Point3d point1, Point3d point2 , Point3d point3, Point3d point4, double objectheight)
   {
       this(id, point1, point2, point3, point4, objectheight, null);
   }
   
   public Box3DArtifact(String id, Point3d point1, Point3d point2 , Point3d point3, Point3d point4, double objectheight, Appearance app)
   {
       super(id);
       // A null app keeps the inherited default appearance.
       if(app!= null)
       {
           this.app = app;
       }
       setUpShape(point1, point2,point3, point4, objectheight, this.app);
   }
   
   public Box3DArtifact(String id, double sizeX, double sizeY, double sizeZ, FramePose position)
   {
      this(id, sizeX, sizeY, sizeZ, position, null);
   }
   
   public Box3DArtifact(String id, double sizeX, double sizeY, double sizeZ, FramePose position, Appearance app)
   {
      super(id);
      if(app!= null)
      {
          this.app = app;
      }
      setUpShape(sizeX, sizeY, sizeZ, position, this.app);
   }
   
   
   /**
    * Does nothing when position is null, so box keeps its former value. In its own frame the box
    * is centred on x and y and spans z = 0 to sizeZ, so for sizes 2, 4, 1 its corners run from
    * (-1,-2,0) to (1,2,1).
    */
   public void setUpShape(double sizeX, double sizeY, double sizeZ, FramePose position, Appearance app)
   {
      if(position!=null)
      {
         box = new Box3DShape(sizeX,  sizeY,  sizeZ, app);
         this.position = position;
         setUpGraphics();
      }
   }

 
   
 public void setUpShape(Point3d point1, Point3d point2 , Point3d point3, Point3d point4, double objectheight, Appearance app)
 {
     if(point1 != null && point2 != null &&point3 != null && point4 != null)
     {
         box = new Box3DShape(point1, point2 , point3, point4, objectheight, app);
         // The corners are used as given, so the pose is a fresh one in the world frame rather
         // than one taken from the points.
         this.position = new FramePose(ReferenceFrame.getWorldFrame());
         setUpGraphics();
     }  
 }

   /**
    * Moves the drawn box at once by writing mainGroup's transform without a rebuild; position must
    * not be null.
    */
   public void setPosition(FramePose position)
   {
      this.position = position;
      Transform3D tranform = new Transform3D();
      position.getTransform3D(tranform);
      mainGroup.setTransform(tranform);
   }

   protected void setUpGraphics()
   {

      if(box!=null)
      {
         graphicsGoHere.removeAllChildren();
         // The box leaves the group that showed it before, so it can be shown again with the
         // artifact's current appearance.
         if (box.getParent() != null)
         {
            ((BranchGroup) box.getParent()).removeChild(box);
         }
         box.setAppearance(app);
             
             BranchGroup boxGroup = new BranchGroup();
             boxGroup.setCapability(BranchGroup.ALLOW_DETACH); 
             boxGroup.addChild(box);
             Transform3D tranform = new Transform3D();
             position.getTransform3D(tranform);
             mainGroup.setTransform(tranform);
             graphicsGoHere.addChild(boxGroup);
             
      }
   }
      
    
   
}
