/*
 * Runs one game session as a state machine. update() dispatches on behavior: in MAIN_GAME it moves
 * projectiles, asteroids and the ship and tests collisions, while the other states wait on
 * stateTimer or keys and then switch state, until DEAD_WORLD. Events queued by giveEvent are
 * consumed inside updateWorld to add entities, set the field size or end the game. Outgoing events
 * from the ship, asteroids, fangs and scoring collect in outEvents for callers of getEvents.
 * render draws the entities, then the overlay for the current state.
 */
package dalsalor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

import mako5.evnt.StopWatch;
import mako5.gfx.ImageLoader;
import mako5.gfx.OGLFont;
import mako5.gfx.Render;
import mako5.math.phys.BoundingCircle;
import mako5.util.ListQueue;
import mako5.util.Queue;
import mako5.util.RandomGen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public final class World implements Inbox, Outbox
{
	public static OGLFont MESSAGE_FONT;

	private Render[] renderFuncs; //render functions for each gamestate
	/**
	 * These codes also index renderFuncs; DEAD_WORLD equals NUM_BEHAVIORS and so has no slot,
	 * which is why render returns before indexing it.
	 */
	public static final int MAIN_GAME = 0x00, STAGE_CLEARED = 0x1, RESPAWN = 0x2, PLAYER_DEATH = 0x03, NEXT_STAGE = 0x04,
							PAUSED = 0x05, GAME_OVER = 0x06, DEAD_WORLD = 0x7; //modes of operation for a World
	public static final int NUM_BEHAVIORS = 7;
	
	private StopWatch stateTimer; //a timer used for various timing needs such as freeze beaviors
	
	private float fieldWidth, fieldHeight; //width and height of the playing field in pixels
	private Queue<GameEvent> inEvents = new ListQueue<GameEvent>(new LinkedList<GameEvent>());
	private Queue<GameEvent> outEvents = new ListQueue<GameEvent>(new LinkedList<GameEvent>());
	
	private Ship ship = new Ship(ImageLoader.loadMaskedImage(Constants.IMG_PATH + "hercules.PNG", Constants.IMG_PATH + "hercules_masked.PNG"));
	private ArrayList<Projectile> projectiles; //active projectiles
	private ArrayList<Asteroid> asteroids; //active asteroids
	private StopWatch levelTimer; //reset at the start of each level
	private StopWatch killTimer; //times last kill for score multipliers
	private int level; //level counter
	private int behavior;
	/**
	 * Remembers that P was already held on the last update, so holding the key toggles pause once
	 * instead of on every frame.
	 */
	private boolean pausedKeyDown;
	
	/**
	 * fieldWidth and fieldHeight stay 0 until a "set bounds" event arrives, so wrapping does
	 * nothing before then.
	 */
	public World()
	{
		//set a starting position
		ship.getLocation().set(300.0f, 300.0f);
		//add guns
		ship.addWeapon(new LaserCannon());
		ship.addWeapon(new DualCannon());
		ship.addWeapon(new FangLauncher());
		
		//construct timing utilities
		levelTimer = new StopWatch();
		killTimer = new StopWatch();
		stateTimer = new StopWatch();
		
		//begin entity containers
		projectiles = new ArrayList<Projectile>();
		asteroids = new ArrayList<Asteroid>();
		
		behavior = MAIN_GAME;
		pausedKeyDown = false;
		
		//add render functions
		renderFuncs = new Render[NUM_BEHAVIORS]; //add render functions for each stage
		// Null entries (MAIN_GAME, PLAYER_DEATH) are skipped by render, which draws no overlay for
		// them.
		renderFuncs[MAIN_GAME] = null; //this guy will be handled elsewhere
		renderFuncs[NEXT_STAGE] = new Render() {
			public void render() {
				GL11.glLoadIdentity();
				GL11.glTranslatef(300.0f, 400.0f, 0);
				GL11.glScalef(3.0f, 3.0f, 3.0f);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				MESSAGE_FONT.glPrint("Next Level", 0, 0);
				MESSAGE_FONT.glPrint("" + World.this.level, 12.0f, -12.0f);
			}
		};
		renderFuncs[STAGE_CLEARED] = new Render() {
			public void render() {
				GL11.glLoadIdentity();
				GL11.glTranslatef(500.0f, 500.0f, 0);
				GL11.glScalef(3.0f, 3.0f, 3.0f);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				MESSAGE_FONT.glPrint("Stage", 0, 0);
				MESSAGE_FONT.glPrint("Cleared", -10.0f, -10.0f);
			}
		};
		renderFuncs[PLAYER_DEATH] = null;
		renderFuncs[PAUSED] = new Render() {
			public void render() {
				GL11.glLoadIdentity();
				GL11.glTranslatef(500.0f, 500.0f, 0);
				GL11.glScalef(3.0f, 3.0f, 3.0f);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				MESSAGE_FONT.glPrint("Paused", 0, 0);
			}
		};
		renderFuncs[RESPAWN] = new Render() {
			public void render() {
				GL11.glLoadIdentity();
				GL11.glTranslatef(500.0f, 500.0f, 0);
				GL11.glScalef(3.0f, 3.0f, 3.0f);
				GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
				MESSAGE_FONT.glPrint("Respawn?", 0, 0);
			}
		};
		renderFuncs[GAME_OVER] = new Render() {
			public void render() {
				GL11.glLoadIdentity();
				GL11.glTranslatef(500.0f, 500.0f, 0);
				GL11.glScalef(3.0f, 3.0f, 3.0f);
				GL11.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
				MESSAGE_FONT.glPrint("Game", 0, 0);
				MESSAGE_FONT.glPrint("Over", 10.0f, -10.0f);
				GL11.glLoadIdentity();
				// Identity is loaded again so the prompt is placed without the 3x scale and
				// translation used for the title.
				MESSAGE_FONT.glPrint("Press enter to continue", 320.0f, 40.0f);
			}
		};
		
		// makeAsteroids increments level before spawning, so the first wave holds 2 asteroids.
		level = 1;
		
		makeAsteroids();
	}

	public void giveEvent(GameEvent evnt) {
		inEvents.enqueue(evnt);
	}
	
	public Queue<GameEvent> getEvents() {
		return outEvents;
	}
	
	public void update(float elapsed)
	{
		// Read once before the switch so every timed branch compares the same value against 2000.
		float t = stateTimer.mark();
		switch(behavior)
		{
		case MAIN_GAME:
			if(Keyboard.isKeyDown(Keyboard.KEY_P))
			{
				if(!pausedKeyDown)
				{
					behavior = PAUSED;
					pausedKeyDown = true;
					// Breaking here skips the world update on the frame that pause begins.
					break;
				}
			}
			else
				pausedKeyDown = false;
			updateWorld(elapsed);
			updateShip(elapsed);
			testWorldCollisions();
			testShipCollisions();
			break;
		case STAGE_CLEARED:
			if(t > 2000.0f)
			{
				behavior = NEXT_STAGE;
				stateTimer.reset();
			}
			break;
		case RESPAWN:
			// While waiting for space, asteroids and projectiles keep moving and colliding, but
			// the ship is neither updated nor tested.
			if(Keyboard.isKeyDown(Keyboard.KEY_SPACE))
			{
				behavior = MAIN_GAME;
				stateTimer.reset();
			}
			updateWorld(elapsed);
			testWorldCollisions();
			break;
		case PLAYER_DEATH:
			if(t > 2000.0f)
			{
				behavior = RESPAWN;
				stateTimer.reset();
			}
			updateWorld(elapsed);
			testWorldCollisions();
			break;
		case NEXT_STAGE:
			if(t > 2000.0f)
			{
				behavior = RESPAWN;
				stateTimer.reset();
				// Asteroids are appended to the list rather than replacing it, then the ship is
				// centred with zero speed and projectiles are cleared for the new wave.
				makeAsteroids();
				ship.getVelocity().setRadius(0);
				ship.getLocation().set(fieldWidth/2, fieldHeight/2);
				ship.update(2500.0f);
				while(projectiles.size() > 0)
					projectiles.remove(0);
			}	
			break;
		case PAUSED:
			if(Keyboard.isKeyDown(Keyboard.KEY_P))
			{
				if(!pausedKeyDown)
				{
					behavior = MAIN_GAME;
					pausedKeyDown = true;
				}
			}
			else
				pausedKeyDown = false;
			break;
		case GAME_OVER:
			// stateTimer is not reset when updateWorld enters GAME_OVER, so t counts from the last
			// reset made in another state.
			if(t > 2000.0f)
			{
				if(Keyboard.isKeyDown(Keyboard.KEY_RETURN))
					behavior = DEAD_WORLD;
			}
			break;
		}
	}
	
	public void updateShip(float elapsed)
	{
		ship.update(elapsed);
		wrapAround(ship);
	}
	
	/**
	 * Adds level asteroids after incrementing it. For example, level 2 becomes 3 and spawns three
	 * asteroids at the origin, each at speed 0.09 with a random heading in [0, 2π).
	 */
	public void makeAsteroids()
	{
		levelTimer.reset();
		level++;
		for(int i = 0; i < level; i++)
		{
			Random rand = RandomGen.getInstance();
			Asteroid subject = new Asteroid();
			subject.getLocation().set(0.0f, 0.0f);
			subject.getVelocity().setRadius(.090f);
			subject.getVelocity().setTheta(rand.nextFloat() * 3.14159f * 2.0f);
			asteroids.add(subject);
		}
	}
	
	public void updateWorld(float elapsed)
	{
		// Checking inEvents as well keeps a pending "Add" of an asteroid from ending the stage.
		// The check runs before this update's events are handled.
		if(asteroids.size() == 0 && inEvents.isEmpty())
		{
			behavior = STAGE_CLEARED;
			stateTimer.reset();
			return;
		}
		
		//do incoming data
		findGameEvents();
		
		while(!inEvents.isEmpty())
		{
			GameEvent next = inEvents.dequeue();
			
			// Types are matched by their text. Returning here leaves any later events queued and
			// skips moving entities this frame.
			if(next.getType().toString().equals("game over"))
			{
				behavior = GAME_OVER;
				return;
			}
			
			if(next.getType().toString().equals("Add"))
			{
				if(next.getMessage() instanceof Projectile)
					projectiles.add((Projectile)next.getMessage());
				else if(next.getMessage() instanceof Asteroid)
					asteroids.add((Asteroid)next.getMessage());
			}
			if(next.getType().toString().equals("set bounds"))
			{
				// The message is a float array holding width then height.
				float[] vals = (float[]) next.getMessage();
				fieldWidth = vals[0];
				fieldHeight = vals[1];
			}
			// Called after the message has been used; next must not be touched after this.
			GameEvent.free(next); //recycle the data
		}
		
		// After a remove, i is decremented so the element shifted into slot i is not skipped.
		for(int i = 0; i < projectiles.size(); i++)
		{
			Projectile projectile = projectiles.get(i);
			projectile.update(elapsed);
			wrapAround(projectile);
			if(projectile.needsRemoval())
			{
				// A Fang's queued events are moved to outEvents before removal, or they would be
				// dropped with it.
				if(projectile instanceof Fang)
				{
					Fang fang = (Fang)projectile;
					while(!fang.getEvents().isEmpty())
						getEvents().enqueue(fang.getEvents().dequeue());
				}
				projectiles.remove(i);
				i--;
			}
		}
		
		for(int i = 0; i < asteroids.size(); i++)
		{
			Asteroid asteroid = asteroids.get(i);
			asteroid.update(elapsed);
			wrapAround(asteroid);
			if(asteroid.needsRemoval())
			{
				drainEvents(asteroid.getEvents());
				asteroids.remove(i);
				i--;
			}
		}
	}
	
	public void drainEvents(Queue<GameEvent> queue)
	{
		while(!queue.isEmpty())
			outEvents.enqueue(queue.dequeue());
	}
	
	/**
	 * Tests every asteroid against every projectile, skipping pairs where either is already
	 * flagged for removal. A destroying hit emits a floating score message and a score event.
	 */
	public void testWorldCollisions()
	{
		for(Asteroid a : asteroids)
		{
			for(Projectile l : projectiles)
			{
				if(!a.needsRemoval() && !l.needsRemoval())
				{
					BoundingCircle ac = a.getBounds();
					BoundingCircle lc = l.getBounds();
					if(ac.isCollision(lc))
					{
						a.notifyCollision(l);
						l.kill();
						
						if(!a.isAlive())
						{
							float timer = killTimer.mark();
							// Score falls with time since the last kill and rises for smaller
							// size. Size 1 with timer 2000 gives 300000/2000 = 150, and timer 1000
							// gives 300, which is capped to 250. A timer of 0 divides to infinity,
							// rounds to Integer.MAX_VALUE and is also capped.
							int value = Math.round((4 - a.getSize()) * 100000.f/ timer);
							final int MAX_VALUE = 250;
							value = value > MAX_VALUE ? MAX_VALUE : value;
							outEvents.enqueue(GameEvent.make("msg_ctr", "quick add", new Object[] {
									"+" + value, 
									new float[] {
										a.getLocation().getX(),
										a.getLocation().getY()
										}
								}));
							
							outEvents.enqueue(GameEvent.make("player", "score add", value));
							killTimer.reset();
						}
						
					}
				}
			}
		}
	}
	
	/**
	 * Handles at most one hit per call because of the break. It emits explosion, debris and lives
	 * events, recentres the ship with zero speed, and enters PLAYER_DEATH with a fresh stateTimer.
	 */
	public void testShipCollisions()
	{
		for(Asteroid a : asteroids)
		{
			BoundingCircle sc = ship.getBounds();
			BoundingCircle ac = a.getBounds();
			if(ac.isCollision(sc))
			{
				a.notifyCollision(ship);
				
				// Cloned so later moves of the ship do not change the position carried by the
				// event.
				outEvents.enqueue(GameEvent.make("particles", "explosion", sc.getLocation().clone()));
				outEvents.enqueue(GameEvent.make("particles", "debris", sc.getLocation().clone()));
				
				outEvents.enqueue(GameEvent.make("player", "lives dec", null));
				
				ship.getVelocity().setRadius(0);
				ship.getLocation().set(fieldWidth/2, fieldHeight/2);
				behavior = PLAYER_DEATH;
				stateTimer.reset();
				
				ship.update(2500.0f);
				
				break;
			}
		}
	}
	
	/**
	 * Moves everything queued by the ship and each asteroid into outEvents, leaving their queues
	 * empty.
	 */
	public void findGameEvents()
	{
		Queue<GameEvent> queue = ship.getEvents();
		while(!queue.isEmpty())
			outEvents.enqueue(queue.dequeue());
		for(Asteroid a : asteroids)
		{
			queue = a.getEvents();
			while(!queue.isEmpty())
				outEvents.enqueue(queue.dequeue());
		}
	}
	
	/**
	 * The ship is drawn only in MAIN_GAME, STAGE_CLEARED and PAUSED. DEAD_WORLD returns before
	 * renderFuncs is indexed.
	 */
	public void render()
	{
		GL11.glLoadIdentity();
		for(Projectile p : projectiles)
			p.render();
		for(Asteroid a : asteroids)
			a.render();
		switch(behavior) {
		case World.MAIN_GAME:
		case World.STAGE_CLEARED:
		case World.PAUSED:
			ship.render();
			break;
		case World.DEAD_WORLD:
			return;
		}
		if(renderFuncs[behavior] != null)
			renderFuncs[behavior].render();
	}
	
	public boolean isLive() {
		if(behavior != DEAD_WORLD)
			return true;
		return false;
	}
	
	/**
	 * Shifts by at most one field size per axis. With width 800, x = -5 becomes 795, but x = -900
	 * becomes -100 and stays outside until a later call.
	 */
	private void wrapAround(MapObj obj) {
		if(obj.getLocation().getX() < 0)
			obj.getLocation().add(fieldWidth, 0);
		else 
		if(obj.getLocation().getX() > fieldWidth)
			obj.getLocation().sub(fieldWidth, 0);
		if(obj.getLocation().getY() < 0)
			obj.getLocation().add(0, fieldHeight);
		else 
		if(obj.getLocation().getY() > fieldHeight)
			obj.getLocation().sub(0, fieldHeight);
	}
}
