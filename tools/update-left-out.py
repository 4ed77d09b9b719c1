#!/usr/bin/env python3
"""Finds which source files compile now and rewrites left-out.txt.

Starts from every .java/.kt file of src/main/java and stubs/java (lines of left-out.txt
that carry a '# kept:' comment stay out and are not tried), compiles with Maven, puts every
file that has a compile error on the list, and repeats until the build compiles.
Usage: python3 tools/update-left-out.py   (needs a warm ~/.m2: run `mvn compile` once before)
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, "left-out.txt")
ROOTS = ["src/main/java", "stubs/java"]
SEL = os.path.join(ROOT, "target", "selected-src")


def all_sources():
    out = {}
    for r in ROOTS:
        base = os.path.join(ROOT, r)
        for d, _, files in os.walk(base):
            for f in files:
                if f.endswith((".java", ".kt")):
                    full = os.path.join(d, f)
                    out[os.path.relpath(full, base)] = os.path.relpath(full, ROOT)
    return out


def read_list():
    kept, plain = {}, set()
    if os.path.exists(LIST):
        for line in open(LIST):
            path, _, comment = line.partition("#")
            path = path.strip()
            if not path:
                continue
            if comment.strip().startswith("kept:"):
                kept[path] = comment.strip()
            else:
                plain.add(path)
    return kept, plain


def write_list(kept, out):
    with open(LIST, "w") as f:
        f.write("# Source files left out of the build: one path a line (tools/select-sources.sh).\n"
                "# Lines with '# kept: why' stay out on purpose; the rest do not compile yet.\n"
                "# tools/update-left-out.py rewrites the plain lines.\n")
        for p in sorted(kept):
            f.write(f"{p}  # {kept[p]}\n")
        for p in sorted(out - set(kept)):
            f.write(p + "\n")


ERR = re.compile(r"^\[ERROR\] (?:File being compiled: )?(/\S+?\.(?:java|kt))(?::\[|: \(|$)")


def compile_once(it):
    # compile from an empty class folder: class files of a source left out in an earlier round
    # would otherwise satisfy its users here and not on a clean checkout
    shutil.rmtree(os.path.join(ROOT, "target", "classes"), ignore_errors=True)
    proc = subprocess.run(["mvn", "-o", "-B", "compile"], cwd=ROOT, capture_output=True, text=True)
    log = proc.stdout + proc.stderr
    open(os.path.join(ROOT, "target", "update-left-out.log"), "w").write(log)
    # each round's errors stay readable: round 1 shows kotlinc's errors with every file in
    open(os.path.join(ROOT, "target", f"update-left-out-{it}.log"), "w").write(log)
    bad = set()
    for line in log.splitlines():
        m = ERR.match(line)
        if m:
            bad.add(m.group(1))
    return proc.returncode == 0, bad, log


def main():
    srcs = all_sources()
    kept, plain = read_list()
    out = set(kept)
    for it in range(1, 60):
        write_list(kept, out)
        ok, bad, log = compile_once(it)
        mapped = set()
        for b in bad:
            rel = os.path.relpath(b, SEL)
            if rel in srcs:
                mapped.add(srcs[rel])
            elif not b.startswith(SEL):
                print("error outside the sources:", b)
        mapped -= out
        print(f"round {it}: {'ok' if ok else 'failed'}, {len(mapped)} more file(s) left out, {len(out | mapped)} in all", flush=True)
        if ok:
            break
        if not mapped:
            print("build fails without a file-level error; see target/update-left-out.log")
            print("\n".join(l for l in log.splitlines() if "ERROR" in l)[:3000])
            sys.exit(1)
        out |= mapped
    write_list(kept, out)
    print(f"left out: {len(out)} of {len(srcs)}")


if __name__ == "__main__":
    main()
