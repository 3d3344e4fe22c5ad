/*
 * Parses the file once and keeps only its rigidBodies array, and each lookup scans that array by
 * name. attachFixture turns the named entry's polygons and circles into Box2D shapes. It scales
 * every coordinate and subtracts the scaled origin, so the origin lands on the body's local zero.
 * It then adds one fixture per shape using the caller's FixtureDef.
 */
package ralvavio.hsmobile.commons;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads a Physics Body Editor file: rigid bodies by name, each with an origin, polygons and circles
 * in units of the image's width.
 */
public class MyBodyEditorLoader {
	final JsonValue rigidBodies;

	public MyBodyEditorLoader(FileHandle file) {
		rigidBodies = new JsonReader().parse(file).get("rigidBodies");
	}

	/**
	 * The first match wins when names repeat; an unknown name throws instead of returning null.
	 */
	JsonValue find(String name) {
		for (JsonValue rigidBody : rigidBodies)
			if (name.equals(rigidBody.getString("name")))
				return rigidBody;
		throw new IllegalArgumentException("Name '" + name + "' was not found.");
	}

	/**
	 * For x 0.5 and y 0.25 at scale 2 this gives (1, 0.5).
	 */
	static Vector2 point(JsonValue value, String x, String y, float scale) {
		return new Vector2(value.getFloat(x) * scale, value.getFloat(y) * scale);
	}

	/**
	 * Gives the body the named entry's fixtures, scaled by scale and placed about its origin.
	 */
	public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
		JsonValue rigidBody = find(name);
		Vector2 origin = point(rigidBody.get("origin"), "x", "y", scale);
		for (JsonValue polygon : rigidBody.get("polygons")) {
			// A polygon of n points fills 2n floats as x, y pairs.
			float[] vertices = new float[polygon.size * 2];
			for (int i = 0; i < polygon.size; i++) {
				Vector2 v = point(polygon.get(i), "x", "y", scale).sub(origin);
				vertices[i * 2] = v.x;
				vertices[i * 2 + 1] = v.y;
			}
			PolygonShape shape = new PolygonShape();
			shape.set(vertices);
			fd.shape = shape;
			body.createFixture(fd);
			// createFixture copies the shape, so the shape is disposed at once to free its native
			// memory.
			shape.dispose();
		}
		for (JsonValue circle : rigidBody.get("circles")) {
			CircleShape shape = new CircleShape();
			shape.setPosition(point(circle, "cx", "cy", scale).sub(origin));
			// The radius takes the same scale as the centre, so a circle keeps its size relative
			// to the polygons.
			shape.setRadius(circle.getFloat("r") * scale);
			fd.shape = shape;
			body.createFixture(fd);
			shape.dispose();
		}
	}

	public Vector2 getOrigin(String name, float scale) {
		return point(find(name).get("origin"), "x", "y", scale);
	}
}
