/*
 * Holds an int that is either a literal or a reference to a value in engine state, chosen by type.
 * read decodes it from the stream, and evaluate resolves it against the current engine, renderer
 * or serializer.
 */
package unnamed;

public class DynamicValue implements Loadable {
	public int type = 0;
	public int value;
	public Object payload;
	public int evaluate(Serializer serializer) {
		int result = 0;
		// An unknown type leaves result at 0.
		switch (type) {
		case 0:
			result = value;
			break;
		case 1:
			// For type 1, the expression gives an index into list number value. For example, if
			// the expression gives 2, the result is element 2 of that list.
			int idx = ((Expression) payload)
					.evaluate(serializer);
			result = (Integer) (GameEngine.getInstance().lists.getList(value)
					.get(idx));
			break;
		case 2:
			result = GameEngine.getInstance().arrays[value]
					.getValue((Integer) payload);
			break;
		case 3:
			result = Renderer.instance.getState().getValue(
					value);
			break;
		case 4:
			result = serializer.getProperties().getValue(
					value);
			break;
		case 5:
			// The engine number is cast to int, which truncates toward zero: 3.9 gives 3.
			result = (int) GameEngine.getInstance()
					.getNumber(value);
			break;
		}
		return result;
	}

	@Override
	public void read(PacketReader reader) {
		type = reader.readByte();
		value = reader.readInt();
		// Types 2 to 4 carry one extra int in the stream, and types 0, 5 and unknown types carry
		// nothing. The reads must match the writer's layout or every later field is misread.
		switch (type) {
		case 1: {
			payload = new Expression();
			((Expression) payload).read(reader);
			break;
		}
		case 2:
			payload = new Integer(reader.readInt());
			break;
		case 3:
			payload = new Integer(reader.readInt());
			break;
		case 4:
			payload = new Integer(
					reader.readInt());
			break;
		}
	}
}
