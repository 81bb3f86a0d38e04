/*
 * Checks what needs a Plotter3D shown in a real frame: background colour and image read back as
 * screen pixels through Robot, grid lines found by picking, and the camera's transform chain after
 * mouse events sent to the canvas. The plotter, canvas and box are set up once and shared by all
 * the tests. Tests may run in any order and drags change the camera, so each test that depends on
 * the view first resets it with lookAlongY.
 */
package us.quadenia.plotting3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static us.quadenia.plotting3d.TestSupport.transformOf;
import static us.quadenia.plotting3d.TestSupport.translationOf;
import static us.quadenia.plotting3d.TestSupport.waitFor;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickCylinderSegment;
import javax.media.j3d.PickInfo;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.BeforeClass;
import org.junit.Test;

import us.quadenia.plotting3d.artifacts.Box3DArtifact;
import us.quadenia.utilities.math.geometry.FramePoint;
import us.quadenia.utilities.math.geometry.FramePose;
import us.quadenia.utilities.math.geometry.Orientation;
import us.quadenia.utilities.math.geometry.ReferenceFrame;

/**
 * What needs the panel on screen: the background and the mouse. The camera sits at (0, -10, 2)
 * looking along y with z up, so the upper half of the canvas shows only the background, and a box
 * stands right of and below the centre.
 */
public class ShownPlotterTest
{
   private static Plotter3D plotter;
   private static VirtualCamera camera;
   private static Canvas3D canvas;
   private static Robot robot;

   @BeforeClass
   public static void show() throws Exception
   {
      plotter = TestSupport.showPlotter();
      camera = plotter.getVirtualCamera();
      canvas = camera.getCanvas();
      robot = new Robot();
      // A 2 by 2 by 1 box at (3, 0, 0) with no turn; the double-click test aims at its front face.
      FramePose pose = new FramePose(new FramePoint(ReferenceFrame.getWorldFrame(), 3, 0, 0),
         new Orientation(ReferenceFrame.getWorldFrame()));
      plotter.addArtifact3D(new Box3DArtifact("box", 2, 2, 1, pose));
   }

   private static void lookAlongY()
   {
      // Orbit centre (0, 0, 2), yaw 0, pitch π/2 and distance 10, in the argument order
      // VirtualCameraTest checks.
      camera.setCameraInitialLocation(0, 0, 2, 0, Math.PI / 2, 10);
   }

   private static Color colorAt(int x, int y)
   {
      // Robot reads pixels on the screen, so canvas coordinates are shifted by where the canvas
      // lies on screen; any window covering it changes the colour read.
      Point screen = canvas.getLocationOnScreen();
      return robot.getPixelColor(screen.x + x, screen.y + y);
   }

   /**
    * Pauses after each event, as a hand would, so the events are seen in more than one frame.
    */
   private static void send(int id, int modifiers, int x, int y, int clicks, int button) throws Exception
   {
      // Dispatched straight to the canvas, so the real pointer never moves; the time stamp, at
      // least 100 ms after the previous one, is what MyMouseDragBehavior sorts the events by.
      canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), modifiers, x, y, clicks, false, button));
      Thread.sleep(100);
   }

   /**
    * Presses at the centre, drags in five steps and releases. Intermediate steps are rounded down,
    * but the fifth lands on exactly dx, dy, so the behavior sees a total motion of dx, dy pixels.
    * The drags carry the button mask with NOBUTTON, as a real drag does, and the drag behaviors
    * read the mask.
    */
   private static void drag(int button, int buttonMask, int dx, int dy) throws Exception
   {
      int x = canvas.getWidth() / 2;
      int y = canvas.getHeight() / 2;
      send(MouseEvent.MOUSE_PRESSED, buttonMask, x, y, 1, button);
      for (int step = 1; step <= 5; step++)
      {
         send(MouseEvent.MOUSE_DRAGGED, buttonMask, x + step * dx / 5, y + step * dy / 5, 0, MouseEvent.NOBUTTON);
      }
      send(MouseEvent.MOUSE_RELEASED, 0, x + dx, y + dy, 1, button);
      Thread.sleep(500);
   }

   private static void doubleClick(int x, int y) throws Exception
   {
      // Only a MOUSE_CLICKED event with a count of 2 is sent, which is all MyMouseOriginSetter
      // reacts to.
      send(MouseEvent.MOUSE_CLICKED, 0, x, y, 2, MouseEvent.BUTTON1);
      Thread.sleep(500);
   }

   /**
    * The pixel at (centre, 5) lies in the upper half of the canvas, which shows only background.
    * Once set, the image covers the colour, and a later null leaves the red image drawn.
    */
   @Test
   public void backgroundShowsTheColourThenTheImageAndIgnoresNull() throws Exception
   {
      lookAlongY();
      int x = canvas.getWidth() / 2;
      camera.setBackgroundColor(Color.GREEN);
      waitFor("the background is green", () -> colorAt(x, 5).equals(Color.GREEN));

      BufferedImage red = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
      // i % 8 is the column and i / 8 the row, so the 64 steps fill the 8 by 8 image.
      for (int i = 0; i < 64; i++)
      {
         red.setRGB(i % 8, i / 8, Color.RED.getRGB());
      }
      plotter.setBackgroundImage(red);
      waitFor("the background image is drawn", () -> colorAt(x, 5).equals(Color.RED));

      plotter.setBackgroundImage(null);
      Thread.sleep(500);
      assertEquals(Color.RED, colorAt(x, 5));
   }

   /**
    * Picks along a vertical cylinder of radius 0.1 from z = 0.5 to z = -0.5 through (x, y); a hit
    * on GridLines means a grid line passes within 0.1 of that point in z = 0.
    */
   private static boolean gridLineNear(double x, double y)
   {
      PickCylinderSegment near = new PickCylinderSegment(new Point3d(x, y, 0.5), new Point3d(x, y, -0.5), 0.1);
      PickInfo picked = PlotterWorld.getLocale().pickClosest(PickInfo.PICK_GEOMETRY, PickInfo.NODE, near);
      return picked != null && picked.getNode() instanceof GridLines;
   }

   /**
    * (10, 0.5) lies on the line x = 10 and (-3.5, -10) on y = -10. (0.5, 0.5) is half a unit from
    * the nearest lines, and (10.5, 0.5) is past the last line, so the grid ends at 10.
    */
   @Test
   public void worldHoldsGridLinesAtWholeStepsInZZero()
   {
      assertTrue(gridLineNear(10, 0.5));
      assertTrue(gridLineNear(-3.5, -10));
      assertFalse(gridLineNear(0.5, 0.5));
      assertFalse(gridLineNear(10.5, 0.5));
   }

   /**
    * 50 pixels to the right give a yaw of -0.5 radians about z, -0.01 a pixel, and leave the pitch
    * alone. 50 pixels down then take the pitch from π/2 to π/2 − 0.5 and leave the yaw at -0.5.
    */
   @Test
   public void leftDragTurnsYawSidewaysAndPitchUpAndDown() throws Exception
   {
      lookAlongY();
      // The pitch before any drag, rotX(π/2) from lookAlongY, to compare with after the sideways
      // drag.
      Transform3D pitch = transformOf(camera.orbitPitchGroup);
      drag(MouseEvent.BUTTON1, MouseEvent.BUTTON1_DOWN_MASK, 50, 0);
      Transform3D yaw = new Transform3D();
      yaw.rotZ(-0.5);
      assertTrue(yaw.epsilonEquals(transformOf(camera.orbitYawGroup), 1e-6));
      assertTrue(pitch.epsilonEquals(transformOf(camera.orbitPitchGroup), 1e-6));

      drag(MouseEvent.BUTTON1, MouseEvent.BUTTON1_DOWN_MASK, 0, 50);
      pitch.rotX(Math.PI / 2 - 0.5);
      assertTrue(pitch.epsilonEquals(transformOf(camera.orbitPitchGroup), 1e-6));
      assertTrue(yaw.epsilonEquals(transformOf(camera.orbitYawGroup), 1e-6));
   }

   /**
    * After the two turns of the wheel the distance is 10.1. A 50-pixel middle-button drag then
    * adds 50 × 0.04 = 2, giving 12.1, and leaves the pitch alone.
    */
   @Test
   public void wheelAndMiddleDragChangeTheDistanceOnly() throws Exception
   {
      lookAlongY();
      // j3dutils' wheel zoom lets the first turn of the wheel pass, to start from.
      for (int turn = 0; turn < 2; turn++)
      {
         canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
            10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
         Thread.sleep(100);
      }
      // Waits for the behavior thread, then checks the exact value.
      waitFor("the wheel zooms", () -> translationOf(camera.cameraXfrGroup).z != 10);
      assertEquals(10.1, translationOf(camera.cameraXfrGroup).z, 1e-6);

      Transform3D pitch = transformOf(camera.orbitPitchGroup);
      drag(MouseEvent.BUTTON2, MouseEvent.BUTTON2_DOWN_MASK, 0, 50);
      assertEquals(12.1, translationOf(camera.cameraXfrGroup).z, 1e-6);
      assertTrue(pitch.epsilonEquals(transformOf(camera.orbitPitchGroup), 1e-6));
   }

   @Test
   public void doubleClickCentresTheOrbitOnAPickedPointOnly() throws Exception
   {
      // A double-click at (centre, 5) hits only background, so the orbit centre stays at (0, 0,
      // 2).
      lookAlongY();
      doubleClick(canvas.getWidth() / 2, 5);
      assertEquals(new Vector3d(0, 0, 2), translationOf(camera.orbitXfrGroup));

      // The box spans x from 2 to 4 and z from 0 to 1, its front face at y = -1, 9 from the eye.
      double pixelsPerUnit = canvas.getWidth() / 2 / (9 * Math.tan(Math.toRadians(74.4 / 2)));
      doubleClick((int) (canvas.getWidth() / 2 + 3 * pixelsPerUnit), (int) (canvas.getHeight() / 2 + 1.5 * pixelsPerUnit));
      Vector3d centre = translationOf(camera.orbitXfrGroup);
      assertEquals(3, centre.x, 0.1);
      // The face is flat at y = -1, so y is held tightly, while x and z also carry the pixel
      // rounding and get 0.1.
      assertEquals(-1, centre.y, 1e-3);
      assertEquals(0.5, centre.z, 0.1);
   }
}
