/*
 * An immutable named guild that only classes in this package can create.
 */
package tx.convoy;

public class Guild {

	private final String name;

	Guild(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
