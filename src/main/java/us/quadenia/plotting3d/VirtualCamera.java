/*
 * A Java 3D camera rig that is itself a BranchGroup. It builds a Canvas3D and a View, places the
 * ViewPlatform at the leaf of a chain of six TransformGroups, and attaches mouse behaviors that
 * each write into one link of that chain. The first three groups set the orbit center and then
 * turn yaw and pitch around it; the fourth pushes the camera out along the rotated z axis by the
 * orbit distance; the last two stay identity. The start fields seed the chain at construction and
 * again in setCameraInitialLocation, while setCameraPose overwrites only the orbit root.
 */
package us.quadenia.plotting3d;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import us.quadenia.plotting3d.mousebehaviors.MyMouseOriginSetter;
import us.quadenia.plotting3d.mousebehaviors.MyMouseRotatePitch;
import us.quadenia.plotting3d.mousebehaviors.MyMouseRotateYaw;
import us.quadenia.plotting3d.mousebehaviors.MyMouseWheelZoom;
import us.quadenia.plotting3d.mousebehaviors.MyMouseZoom;
import us.quadenia.utilities.math.geometry.FramePose;

public class VirtualCamera extends BranchGroup
{

   

   /**
    * Horizontal field of view in degrees, converted to radians for View.setFieldOfView.
    */
   double hFov = 74.4;
   double vFov = 55.8;

   double x = 0.0;
   double y = 0.0;
   double z = 0.0;
   public double rz = 0.0;
   public double rx = 0.0;  //rotation of head is overt vs covert

   int height = 240;
   int width = 320;
   
   Background background = null;
   BufferedImage backgroundImage;
   BranchGroup backgroundBranchGroup;
   View myView;
   Canvas3D canvas;
   
   TransformGroup orbitXfrGroup;
   TransformGroup orbitYawGroup;
   TransformGroup orbitPitchGroup;
   TransformGroup cameraXfrGroup;
   TransformGroup cameraYawGroup;
   TransformGroup cameraPitchGroup;
   TransformGroup lookAtPoint;
   
   /**
    * Seed values read by setUpTransforms and setUpCameraLocation, so they must be assigned before
    * either runs, as both constructors and setCameraInitialLocation do.
    */
   double startX = 0.0;
   double startY = 0.0;
   double startZ = 0.0;
   double startYaw = 0.0;
   double startPitch = 0.0;
   /**
    * The distance from the orbit center to the camera along the pitched z axis. With the center at
    * the origin and zero yaw and pitch, the default 10 puts the view platform at (0, 0, 10).
    */
   double startDistance = 10.0;

   

   
   public VirtualCamera()
   {
      // Order matters: setUpCamera creates the background and the transform groups that
      // setUpInputListeners and setUpBackground attach to.
      setUpCamera();
      setUpInputListeners();
      setUpBackground();
   }
   
   public VirtualCamera(double x, double y, double z, double yaw, double pitch, double distance)
   {
      startX = x;
      startY = y;
      startZ = z;
      startYaw = yaw;
      startPitch = pitch;
      startDistance = distance;
      
      setUpCamera();
      setUpInputListeners();
      setUpBackground();
   }
   public void setHeight(int height)
   {
      this.height = height;
   }

   public void setWidth(int width)
   {
      this.width = width;
   }

   private void setUpCamera()
   {

      canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());



      background = new Background();


      // Capabilities are set here while the node is not yet live, since Java 3D refuses capability
      // changes afterwards.
      background.setCapability(Background.ALLOW_IMAGE_WRITE);
      background.setCapability(Background.ALLOW_APPLICATION_BOUNDS_WRITE);
      background.setCapability(Background.ALLOW_IMAGE_SCALE_MODE_READ);
      background.setCapability(Background.ALLOW_IMAGE_SCALE_MODE_WRITE);
      background.setCapability(Background.ALLOW_COLOR_WRITE);
      background.setCapability(Background.ALLOW_BOUNDS_READ);


      backgroundBranchGroup = new BranchGroup();
      backgroundBranchGroup.addChild(background);

      this.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
      this.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);

      setUpTransforms();
      
 
      
      ViewPlatform myViewPlatform = new ViewPlatform();
      myViewPlatform.setViewAttachPolicy(View.NOMINAL_HEAD);

      PhysicalBody myBody = new PhysicalBody();
      PhysicalEnvironment myEnvironment = new PhysicalEnvironment();
      
      myView = new View();
      // Geometry nearer than 0.01 or farther than 100 from the eye is clipped.
      myView.setFrontClipDistance(0.01);
      myView.setBackClipDistance(100.0);

      myView.addCanvas3D(canvas);
      myView.attachViewPlatform(myViewPlatform);
      myView.setPhysicalBody(myBody);
      myView.setPhysicalEnvironment(myEnvironment);
      
      // Transparent geometry is sorted by distance from the eye, so transparent appearances such
      // as those from Tools.setApp blend in depth order.
      myView.setTransparencySortingPolicy(View.TRANSPARENCY_SORT_GEOMETRY);
      myView.setFieldOfView(Math.toRadians(hFov));
      
      // The view platform sits at the leaf of the chain, so every transform above it moves the
      // eye; attaching only the orbit root to this branch brings the whole chain along.
      cameraPitchGroup.addChild(myViewPlatform);
      addChild(orbitXfrGroup);
   }
   
   private void setUpTransforms()
   {
      //The order of the processing of the transforms is orbitXfrGroup, orbitYawGroup, orbitPitchGroup
      //                                                   cameraXfrGroup, cameraYawGroup, cameraPitchGroup
      //                                                   ViewPlatform
      
      //Create and translate the orbitXfrGroup, this is the farthest back in the transform chain
      //this should be the root of where we are rotating all other child transformations
      Transform3D viewXfm = new Transform3D();
      viewXfm.setTranslation(new Vector3d(startX, startY, startZ));//starting position in world coordinates
      orbitXfrGroup = new TransformGroup();
      orbitXfrGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      orbitXfrGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); 
      orbitXfrGroup.setTransform(viewXfm);
      
      //Create the orbitYawGroup and set it up, this is the yaw part of the orbit angle transform
      //to allow the user to rotate horizontally around the object
      viewXfm = new Transform3D();
      // setEuler takes radians, so startYaw is used as radians about the z axis.
      viewXfm.setEuler(new Vector3d(0, 0, startYaw));//starting offset of yaw
      orbitYawGroup = new TransformGroup();
      orbitYawGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      orbitYawGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); 
      orbitYawGroup.setTransform(viewXfm);
      orbitXfrGroup.addChild(orbitYawGroup);
      
      //setup the orbitPitchGroup, this will allow the user to rotate the view vertically around the object
      viewXfm = new Transform3D();
      // Pitch turns about the x axis of the frame that has already been yawed.
      viewXfm.setEuler(new Vector3d(startPitch, 0, 0));//this is the starting offset of pitch
      orbitPitchGroup = new TransformGroup();
      orbitPitchGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      orbitPitchGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); 
      orbitPitchGroup.setTransform(viewXfm);
      orbitYawGroup.addChild(orbitPitchGroup);
      
      //setup the cameraXfrGroup, this will allow us to translate the camera (and view platform) to adjust how far away we are from the origin      
      viewXfm = new Transform3D();
      // Translating along local z after yaw and pitch puts the camera on a sphere of radius
      // startDistance around the orbit center. Java 3D views look down their negative z axis, so
      // the camera faces that center.
      viewXfm.setTranslation(new Vector3d(0, 0, startDistance));
      cameraXfrGroup = new TransformGroup();
      cameraXfrGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      cameraXfrGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); 
      cameraXfrGroup.setTransform(viewXfm);
      orbitPitchGroup.addChild(cameraXfrGroup);
      
      //setup the cameraYawGroup, yaw part of the camera transform
      viewXfm = new Transform3D();
      // Left as identity; apart from the reset in setUpCameraLocation, no code here writes to the
      // camera yaw and pitch groups.
      cameraYawGroup = new TransformGroup();
      cameraYawGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      cameraYawGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      cameraYawGroup.setTransform(viewXfm);
      cameraXfrGroup.addChild(cameraYawGroup);
      
      //setup the cameraPitchGroup, pitch part of the camera transform
      viewXfm = new Transform3D();
      cameraPitchGroup = new TransformGroup();
      cameraPitchGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
      cameraPitchGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
      cameraPitchGroup.setTransform(viewXfm);
      cameraYawGroup.addChild(cameraPitchGroup);
      
   }
   
   /**
    * Rewrites every link of the existing chain from the start fields instead of rebuilding it, so
    * the behaviors keep their TransformGroup references. Any rotation, zoom or origin move done
    * with the mouse so far is discarded.
    */
   private void setUpCameraLocation()
   {
      Transform3D viewXfm = new Transform3D();
      viewXfm.setTranslation(new Vector3d(startX, startY, startZ));
      orbitXfrGroup.setTransform(viewXfm);
      
      viewXfm = new Transform3D();
      viewXfm.setEuler(new Vector3d(0, 0, startYaw));
      orbitYawGroup.setTransform(viewXfm);
      
      viewXfm = new Transform3D();
      viewXfm.setEuler(new Vector3d(startPitch, 0, 0));
      orbitPitchGroup.setTransform(viewXfm);

      viewXfm = new Transform3D();
      viewXfm.setTranslation(new Vector3d(0, 0, startDistance));
      cameraXfrGroup.setTransform(viewXfm);

      viewXfm = new Transform3D();
      cameraYawGroup.setTransform(viewXfm);
      
      viewXfm = new Transform3D();
      cameraPitchGroup.setTransform(viewXfm);
   }
   
   private void setUpInputListeners()
   {
      // Both zoom behaviors drive cameraXfrGroup, so they change the orbit distance and leave the
      // orbit center alone.
      MyMouseWheelZoom wheelZoomBehavior = new MyMouseWheelZoom();
      wheelZoomBehavior.setTransformGroup(cameraXfrGroup);
      addChild(wheelZoomBehavior);
      // A behavior runs only while its scheduling bounds meet the view platform's activation
      // region; every behavior here uses the same 100-unit sphere.
      wheelZoomBehavior.setSchedulingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0));
      
      MyMouseZoom middleButtonZoomBehavior = new MyMouseZoom();
      middleButtonZoomBehavior.setTransformGroup(cameraXfrGroup);
      addChild(middleButtonZoomBehavior);
      middleButtonZoomBehavior.setSchedulingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0));
      
      //setup "yaw" behavior (along 2d horizontal plane)
      MyMouseRotateYaw rotateYawBehavior = new MyMouseRotateYaw();
      rotateYawBehavior.setFactor(-.01);
      rotateYawBehavior.setTransformGroup(orbitYawGroup);
      addChild(rotateYawBehavior);
      rotateYawBehavior.setSchedulingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0));
      
      //setup "pitch" behavior (relative to the horizon plane)
      MyMouseRotatePitch rotatePitchBehavior = new MyMouseRotatePitch();
      rotatePitchBehavior.setFactor(0.0, -.01);
      rotatePitchBehavior.setTransformGroup(orbitPitchGroup);
      addChild(rotatePitchBehavior);
      rotatePitchBehavior.setSchedulingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0));
      
      //center Camera on new location
      MyMouseOriginSetter originSetter = new MyMouseOriginSetter(canvas, PlotterWorld.getLocale(), orbitXfrGroup);
      addChild(originSetter);
      originSetter.setSchedulingBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0));
      
      
   }
   public View getView()
   {
      return myView;
   }

   private void setUpBackground()
   {


      // The background branch hangs under orbitXfrGroup, so these bounds are taken in that group's
      // frame and follow the orbit center.
      background.setApplicationBounds(new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 1.0));
      background.setColor(new Color3f(Color.BLUE));
      orbitXfrGroup.addChild(backgroundBranchGroup);

   }

   public void updateBackgroundImage(BufferedImage sourceImage)
   {
      backgroundImage = sourceImage;

      // A null image clears the image and sets the color to blue.
      if(backgroundImage!=null)
      {

         background.setImage(new ImageComponent2D(ImageComponent2D.FORMAT_RGB, backgroundImage));
         background.setImageScaleMode(Background.SCALE_FIT_MAX);
      }
      else
      {
         background.setImage(null);
         background.setColor(new Color3f(Color.BLUE));

      }

   }
   public void setBackgroundColor(Color color)
   {
      background.setColor(new Color3f(color));
   }

   /**
    * Takes the same parameters as the six-argument constructor; yaw and pitch are passed to
    * setEuler unchanged.
    */
   public void setCameraInitialLocation(double x, double y, double z, double yaw, double pitch, double distance)
   {
      startX = x;
      startY = y;
      startZ = z;
      startYaw = yaw;
      startPitch = pitch;
      startDistance = distance;
      setUpCameraLocation();
   }
   
   public void setCameraPose(FramePose pose)
   {
      System.out.println("setCameraPose " + Math.toDegrees(pose.getYaw()));
      // Example: a pose with zero roll, pitch and yaw gives Euler angles (π/2, 0, -π/2), that is
      // 90° about x and -90° about z.
      Transform3D rotation = new Transform3D();
      // the pose's roll, pitch and yaw are given in x-depth, y-left, z-up
      // and are mapped onto the view's axes here
      rotation.setEuler(new Vector3d(-pose.getPitch()+Math.toRadians(90), pose.getRoll(),
         pose.getYaw()+Math.toRadians(-90)));
      rotation.setTranslation(new Vector3d(pose.getX(), pose.getY(), pose.getZ()));
      // This replaces the orbit root's whole transform, so the orbit center moves to the pose
      // position while the orbit yaw, pitch and distance groups below it still apply on top.
      orbitXfrGroup.setTransform(rotation);
   }
   
   public Canvas3D getCanvas()
   {
      return canvas;
   }


   
}
