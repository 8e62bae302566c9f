/*
 * Holds one task: subject, body, creation, modification and due dates, a completed flag and a set
 * of categories.
 */
package ch.soltelin.sense;

import java.util.Date;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality includes the inherited idVersion along with every task field.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Task extends MailObject {

	private static final long serialVersionUID = 1L;
	private String subject;
	private String content;
	private Date creationDate;
	private Date lastModificationDate;
	private Date dueDate;
	private boolean completed;
	/**
	 * There is no initializer, so categories stays null until set and toString prints it as null.
	 */
	private Set<String> categories;

	@Override
	public String toString() {
		return "PIMTask(subject=" + getSubject() + ", content=" + getContent() + ", creationDate=" + getCreationDate()
				+ ", lastModificationDate=" + getLastModificationDate() + ", dueDate=" + getDueDate() + ", completed="
				+ isCompleted() + ", categories=" + getCategories() + ")";
	}

}
