/*
 * A Swing panel that hosts a Java 3D scene. Construction builds a PlotterWorld and a
 * VirtualCamera, hangs the camera's branch on the world's root and places its canvas in the panel
 * center. Artifacts are stored in a map keyed by ID, and each one is attached to or detached from
 * the world's root branch at the same time, so the map and the scene graph must change together.
 * Every change pushes a fresh snapshot of all artifacts to the registered listeners. main builds a
 * demo scene and then animates a point, a line and a box in an endless loop.
 */
package us.quadenia.plotting3d;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.vecmath.Point3d;

import us.quadenia.plotting3d.artifacts.Artifact3D;
import us.quadenia.plotting3d.artifacts.Artifacts3DChangedListener;
import us.quadenia.plotting3d.artifacts.Box3DArtifact;
import us.quadenia.plotting3d.artifacts.Line3DArtifact;
import us.quadenia.plotting3d.artifacts.Point3DArtifact;
import us.quadenia.utilities.math.geometry.FramePoint;
import us.quadenia.utilities.math.geometry.FramePose;
import us.quadenia.utilities.math.geometry.Orientation;
import us.quadenia.utilities.math.geometry.ReferenceFrame;

public class Plotter3D extends JPanel
{
   private final ArrayList<Artifacts3DChangedListener> artifactsChangedListeners = new ArrayList<Artifacts3DChangedListener>();
   private Dimension preferredSize = new Dimension(275, 275);
   /**
    * Keyed by Artifact3D.getID(). Each ID appears at most once because addArtifact3D refuses a
    * repeated ID. Writes lock on this map.
    */
   private final HashMap<String, Artifact3D> artifacts = new HashMap<String, Artifact3D>();
   private VirtualCamera camera;
   private PlotterWorld plotterWorld = new PlotterWorld();

   public Plotter3D()
   {
      initialize3DWorld();
      Border raisedBevel = BorderFactory.createRaisedBevelBorder();
      Border loweredBevel = BorderFactory.createLoweredBevelBorder();
      Border compound = BorderFactory.createCompoundBorder(raisedBevel, loweredBevel);
      this.setBorder(compound);

      setPreferredSize(preferredSize);
      
      // The same light blue is given to the camera background in initialize3DWorld, so the panel
      // and the rendered scene share one color; that call replaces the blue VirtualCamera sets
      // itself.
      super.setBackground(new Color(180,220,240));
   }

   private void initialize3DWorld()
   {

      // The world must be initialized before the VirtualCamera is built, because the camera's
      // origin-setting behavior reads the Locale that PlotterWorld.initialize stores in a static
      // field.
      plotterWorld.initialize();

      camera = new VirtualCamera();
      camera.setBackgroundColor(new Color(180,220,240));
      plotterWorld.addBranchGroup(camera);

      setLayout(new BorderLayout());
      add(camera.getCanvas(),"Center");
   }

   public VirtualCamera getVirtualCamera()
   {
      return camera;
   }

   public void setBackgroundImage(BufferedImage bgi)
   {
      // A null image is only reported on standard output and the current background stays, so
      // VirtualCamera's null-image branch is never reached from here.
      if (bgi == null)
      {
         System.out.println("Passed in NULL as a background image");
      }
      else
      {
         camera.updateBackgroundImage(bgi);
         repaint();
      }
   }

   public void addArtifact3D(Artifact3D newArtifact)
   {
      // A duplicate ID is reported and ignored: the stored artifact stays and no listener is
      // notified.
      if (artifacts.containsKey(newArtifact.getID()))
      {
         System.err.println(newArtifact.getID() + " has alreadty been added to the 3d plotter");
      }
      else
      {
         // Only the map write is locked; the scene graph change and the notification happen
         // outside the lock.
         synchronized (artifacts)
         {
            artifacts.put(newArtifact.getID(), newArtifact);
         }
         plotterWorld.addBranchGroup(newArtifact);
         notifyArtifactsChangedListeners();
      }
   }

   public void removeArtifact3D(Artifact3D artifactToRemove)
   {
      if (!artifacts.containsKey(artifactToRemove.getID()))
      {
         System.err.println(artifactToRemove.getID() + " does not exist in the 3d plotter");
      }
      else
      {
         synchronized (artifacts)
         {
            artifacts.remove(artifactToRemove.getID());
         }
         plotterWorld.removeBranchGroup(artifactToRemove);
         notifyArtifactsChangedListeners();
      }
   }

   public ArrayList<Artifact3D> getArtifacts()
   {
      // A new list is built on every call, so callers can change it without touching the map; its
      // order follows HashMap iteration.
      ArrayList<Artifact3D> ret = new ArrayList<Artifact3D>();
      ret.addAll(artifacts.values());

      return ret;
   }

   public Artifact3D getArtifact(String id)
   {
      return (artifacts.get(id));
   }

   /**
    * The old artifact is found by id, but the new one is stored under its own getID(), which may
    * differ. On success listeners are notified twice, inside addArtifact3D and again below; for an
    * unknown id they are still notified once.
    */
   public void replaceArtifact(String id, Artifact3D newArtifact)
   {
      // The nested lock taken inside addArtifact3D succeeds because Java monitors are reentrant.
      synchronized (artifacts)
      {
         if (!artifacts.containsKey(id))
         {
            System.err.println(id + " does not exist in the 3d plotter");

         }
         else
         {
            plotterWorld.removeBranchGroup(artifacts.get(id));
            artifacts.remove(id);
            addArtifact3D(newArtifact);
         }
      }
      notifyArtifactsChangedListeners();
   }

   public void removeAllArtifacts()
   {
      synchronized (artifacts)
      {
         // Only the scene graph changes inside the loop; the map is cleared after it, so its
         // values are never modified while they are being iterated.
         for (Artifact3D current : artifacts.values())
         {
            plotterWorld.removeBranchGroup(current);
         }
         artifacts.clear();
      }

      notifyArtifactsChangedListeners();
      this.repaint();
   }

   public void removeArtifactsStartingWith(String id)
   {
      synchronized (artifacts)
      {
         // Keys are collected first, because removing from a HashMap while iterating its key set
         // throws ConcurrentModificationException.
         ArrayList<String> toBeRemoved = new ArrayList<String>();
         for (String key : artifacts.keySet())
         {
            if (key.startsWith(id))
            {
               toBeRemoved.add(key);
            }
         }

         for (String key : toBeRemoved)
         {
            // Each removal notifies listeners by itself, so listeners get one call per removed
            // artifact plus the final call below.
            removeArtifact3D(artifacts.get(key));
         }
      }
      notifyArtifactsChangedListeners();
      this.repaint();
   }

   public void addArtifactsChangedListener(Artifacts3DChangedListener artifactsChangedListener)
   {
      artifactsChangedListeners.add(artifactsChangedListener);
   }

   public void notifyArtifactsChangedListeners()
   {
      for (Artifacts3DChangedListener artifactsChangedListener : artifactsChangedListeners)
      {
         artifactsChangedListener.artifactsChanged(getArtifacts());
      }
   }

   public static void main(String[] args)
   {
      Plotter3D p = new Plotter3D();


      JFrame f = new JFrame("Plotter Test");
      f.setSize(800, 800);
      f.addWindowListener(new WindowAdapter()
      {
         @Override
         public void windowClosing(WindowEvent e)
         {
            System.exit(0);
         }
      });

      f.getContentPane().add(p, "Center");

      f.pack();
      f.setVisible(true);

      // p2 is shared by p3d2 and line; the loop mutates it and then pushes it to both.
      Point3d p1 = new Point3d(0, 0, 0);
      Point3d p2 = new Point3d(2, 0, 0);
      Point3DArtifact p3d1 = new Point3DArtifact("point1a", p1, Tools.setApp(Color.black));
      Point3DArtifact p3d2 = new Point3DArtifact("point2a", p2, Tools.setApp(Color.black));

      Line3DArtifact line = new Line3DArtifact("line", p1, p2);

      p.addArtifact3D(p3d1);
      p.addArtifact3D(p3d2);
      p.addArtifact3D(line);
      
      for (int i = 0; i < 20; i++)
      {
         Point3DArtifact base = new Point3DArtifact("point" + i);

         base.setPoint(new Point3d(Math.random() * 10 - 5, Math.random() * 10 - 5, Math.random() * 10 - 5));

         p.addArtifact3D(base);

      }


      double currentx = 0, currenty = 2;
      
      double angle = .2d;

      Point3d node4 = new Point3d(1, -1, 1);
      Point3d node3 = new Point3d(1, 1, 1);
      Point3d node2 = new Point3d(-1, 1, 1);
      Point3d node1 = new Point3d(-1, -1, 1);
      Box3DArtifact b1 = new Box3DArtifact("box1", node1, node2, node3, node4, 3);

      FramePoint bp1 = new FramePoint(ReferenceFrame.getWorldFrame(), 0.0, 0, 0);
      FramePose pose = new FramePose(bp1, new Orientation(ReferenceFrame.getWorldFrame()));

      Box3DArtifact b2 = new Box3DArtifact("box2", 1, 1, 3, pose);
      Box3DArtifact b3 = new Box3DArtifact("box3", .5, .5, 10, pose);


      p.addArtifact3D(b1);
      p.addArtifact3D(b2);
      p.addArtifact3D(b3);

      // The prefix also matches point1a and point2a, so those two are removed along with the
      // twenty random points; only the line and the boxes remain.
      p.removeArtifactsStartingWith("point");

      p.getVirtualCamera().setCameraInitialLocation(0, 0, 0, 0, 45, 15);


      // An endless loop with a 1 ms pause; the process ends only through the window's close
      // handler.
      while (true)
      {
         try
         {
            Thread.sleep(1);
         }
         catch (InterruptedException e1)
         {
            e1.printStackTrace();
         }

         // method to rotate a point 
         //X' = Xcos(Theta) - Ysin(Theta)
         //Y' = Ycos(Theta) + Xsin(Theta)

         double newX = Math.cos(Math.toRadians(angle)) * currentx - Math.sin(Math.toRadians(angle)) * currenty;
         // From x=0, y=2 and 0.2 degrees: newX = -2·sin(0.2°) ≈ -0.00698 and newY = 2·cos(0.2°) ≈
         // 1.99999, so the point circles the origin at radius 2, moving another 0.2 degrees on
         // each pass.
         double newY = Math.cos(Math.toRadians(angle)) * currenty + Math.sin(Math.toRadians(angle)) * currentx;

         bp1 = new FramePoint(ReferenceFrame.getWorldFrame(), newX, newY, 0);
         Orientation or = new Orientation(ReferenceFrame.getWorldFrame(), newX, newY, 0);
         pose = new FramePose(bp1, or);

         b2.setPosition(pose);
         
         
         // z is x·y, so the point rises and falls as it circles; at x = y ≈ 1.414 it reaches 2.
         p2.set(newX, newY, newX*newY);
         p3d2.setPoint(p2);
         line.setPoints(p1, p2);

         currentx = newX;
         currenty = newY;

      }
   }
}
