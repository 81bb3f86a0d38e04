/*
 * Owns the Java 3D universe and the single root BranchGroup that holds the grid lines, the lights,
 * the camera and every artifact. initialize must run once before addBranchGroup or
 * removeBranchGroup, because it creates the root. It also publishes its Locale through a static
 * field, so code that holds no PlotterWorld can reach it.
 */
package us.quadenia.plotting3d;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Locale;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class PlotterWorld
{
   private VirtualUniverse universe;
   /**
    * Because this field is static, getLocale returns the Locale from the latest initialize call on
    * any instance, and null before the first one.
    */
   private static Locale myLocale;
   private BranchGroup rootBranchGroup;
   public BranchGroup getRootBranch()
   {
      return rootBranchGroup;
   }


   public void initialize()
   {


      universe = new VirtualUniverse();
      myLocale = new Locale(universe);
      rootBranchGroup = new BranchGroup();
      // Capability bits are set before the root is attached to the Locale below, because Java 3D
      // refuses capability changes on live nodes.
      rootBranchGroup.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
      rootBranchGroup.setCapability(BranchGroup.ALLOW_PICKABLE_READ);
      rootBranchGroup.setCapability(BranchGroup.ALLOW_PICKABLE_WRITE);
      rootBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
      rootBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
      rootBranchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);

      BranchGroup gridLines = new BranchGroup();
      gridLines.addChild(new GridLines(10));
      rootBranchGroup.addChild(gridLines);




      myLocale.addBranchGraph(rootBranchGroup);
      // The lights go in after the root is live, as one extra child BranchGroup.
      addLights(rootBranchGroup);
   }


   public void addBranchGroup(BranchGroup object)
   {
      rootBranchGroup.addChild(object);
   }


   public void removeBranchGroup(BranchGroup object)
   {
      rootBranchGroup.removeChild(object);

   }


   private void addLights(BranchGroup b)
   {

      BranchGroup lights = new BranchGroup();
      // Every light affects only objects within 100 units of the origin.
      BoundingSphere bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), 100.0);

      // ambient light
      Color3f ambLightColour = new Color3f(0.4f, 0.4f, 0.4f);
      AmbientLight ambLight = new AmbientLight(ambLightColour);
      ambLight.setInfluencingBounds(bounds);
      lights.addChild(ambLight);

      // light 1
      Color3f dirLightColour = new Color3f(0.4f, 0.4f, 0.4f);
      Vector3f dirLightDir = new Vector3f(-1.0f, -1.0f, -1.0f);
      DirectionalLight dirLight = new DirectionalLight(dirLightColour, dirLightDir);
      dirLight.setInfluencingBounds(bounds);
      lights.addChild(dirLight);

      // light 2
      dirLightColour = new Color3f(0.4f, 0.4f, 0.4f);
      dirLightDir = new Vector3f(-4.0f, -5.0f, -10.0f);
      dirLight = new DirectionalLight(dirLightColour, dirLightDir);
      dirLight.setInfluencingBounds(bounds);
      lights.addChild(dirLight);

      // light 3
      dirLightColour = new Color3f(0.4f, 0.4f, 0.4f);
      dirLightDir = new Vector3f(5.0f, 10.0f, -10.0f);
      dirLight = new DirectionalLight(dirLightColour, dirLightDir);
      dirLight.setInfluencingBounds(bounds);
      lights.addChild(dirLight);


      b.addChild(lights);
   }
   public static Locale getLocale()
   {
      return myLocale;

   }

}
